/*
 * Two Dagger modules register ManagerGateViewModel for Hilt. BindsModule binds the instance into a
 * ViewModel map keyed lazily by its class, and KeyModule binds true into a Boolean map with the
 * same class key.
 */
package in.evrivik.app.presentation.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManagerGateViewModel_HiltModules {
  /**
   * Private constructor, so this outer class cannot be instantiated.
   */
  private ManagerGateViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManagerGateViewModel.class)
    public abstract ViewModel binds(ManagerGateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManagerGateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
