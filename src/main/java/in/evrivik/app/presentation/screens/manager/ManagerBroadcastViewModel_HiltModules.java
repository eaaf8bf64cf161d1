/*
 * Declares the map contributions for ManagerBroadcastViewModel, both keyed lazily by its class.
 * BindsModule binds an injected instance to ViewModel. KeyModule supplies a constant true under
 * the same key, marking the class as present without constructing it.
 */
package in.evrivik.app.presentation.screens.manager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManagerBroadcastViewModel_HiltModules {
  private ManagerBroadcastViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManagerBroadcastViewModel.class)
    public abstract ViewModel binds(ManagerBroadcastViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManagerBroadcastViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
