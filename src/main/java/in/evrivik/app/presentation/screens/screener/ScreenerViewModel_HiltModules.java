/*
 * Registers ScreenerViewModel in two Dagger map multibindings that share a lazy class key.
 * BindsModule maps the key to the view model, typed as ViewModel, and KeyModule maps the same key
 * to the constant true.
 */
package in.evrivik.app.presentation.screens.screener;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScreenerViewModel_HiltModules {
  /**
   * Only holds nested modules, so it is never instantiated.
   */
  private ScreenerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScreenerViewModel.class)
    public abstract ViewModel binds(ScreenerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScreenerViewModel.class)
    public static boolean provide() {
      // The value never varies, so only the key's presence in the map carries information.
      return true;
    }
  }
}
