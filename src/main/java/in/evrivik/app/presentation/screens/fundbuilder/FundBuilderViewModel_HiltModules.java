/*
 * Registers FundBuilderViewModel in two Dagger map multibindings under a lazy class key:
 * BindsModule maps the key to the view model itself typed as ViewModel, and KeyModule maps the
 * same key to true.
 */
package in.evrivik.app.presentation.screens.fundbuilder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundBuilderViewModel_HiltModules {
  private FundBuilderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FundBuilderViewModel.class)
    public abstract ViewModel binds(FundBuilderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FundBuilderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
