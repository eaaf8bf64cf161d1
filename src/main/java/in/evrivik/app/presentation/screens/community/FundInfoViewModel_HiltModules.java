/*
 * Makes FundInfoViewModel available under its class key in two maps: a true flag from KeyModule
 * and the ViewModel, typed as ViewModel, from BindsModule.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundInfoViewModel_HiltModules {
  private FundInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FundInfoViewModel.class)
    public static boolean provide() {
      // The flag's value holds no data; the entry counts because it exists under this class key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FundInfoViewModel.class)
    public abstract ViewModel binds(FundInfoViewModel vm);
  }
}
