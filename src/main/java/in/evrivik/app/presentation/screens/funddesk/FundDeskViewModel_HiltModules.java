/*
 * Places FundDeskViewModel in two Dagger map multibindings under a lazy class key: BindsModule
 * binds the view model as a ViewModel value, while KeyModule contributes a constant true for the
 * same key.
 */
package in.evrivik.app.presentation.screens.funddesk;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundDeskViewModel_HiltModules {
  private FundDeskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FundDeskViewModel.class)
    public abstract ViewModel binds(FundDeskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FundDeskViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
