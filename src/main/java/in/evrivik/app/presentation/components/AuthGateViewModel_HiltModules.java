/*
 * Two Dagger modules register AuthGateViewModel for Hilt's view model lookup. BindsModule adds the
 * instance to a ViewModel map keyed lazily by its class, and KeyModule adds true to a Boolean map
 * under that same class key.
 */
package in.evrivik.app.presentation.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthGateViewModel_HiltModules {
  /**
   * Private constructor, so this outer class cannot be instantiated.
   */
  private AuthGateViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthGateViewModel.class)
    public abstract ViewModel binds(AuthGateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthGateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
