/*
 * Adds AppMenuViewModel to two Dagger map multibindings keyed lazily by its class. BindsModule
 * contributes the view model itself as a ViewModel, and KeyModule contributes a constant true
 * marker under the same key.
 */
package in.evrivik.app.presentation.screens.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppMenuViewModel_HiltModules {
  private AppMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger builds the view model through its injectable constructor and stores it under the
     * AppMenuViewModel class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AppMenuViewModel.class)
    public abstract ViewModel binds(AppMenuViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppMenuViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
