/*
 * Declares the map contributions for ManagerDeskViewModel, both keyed lazily by its class.
 * BindsModule binds an injected instance to ViewModel. KeyModule contributes a constant true under
 * the same key, so the class is listed without being built.
 */
package in.evrivik.app.presentation.screens.manager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManagerDeskViewModel_HiltModules {
  private ManagerDeskViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManagerDeskViewModel.class)
    public abstract ViewModel binds(ManagerDeskViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManagerDeskViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
