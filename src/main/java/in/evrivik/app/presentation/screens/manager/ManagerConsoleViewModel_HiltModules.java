/*
 * Declares the map contributions for ManagerConsoleViewModel under its lazy class key. BindsModule
 * binds an injected instance to the ViewModel type. KeyModule adds a constant true under the same
 * key, so the class can be recognised before an instance exists.
 */
package in.evrivik.app.presentation.screens.manager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManagerConsoleViewModel_HiltModules {
  private ManagerConsoleViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManagerConsoleViewModel.class)
    public abstract ViewModel binds(ManagerConsoleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManagerConsoleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
