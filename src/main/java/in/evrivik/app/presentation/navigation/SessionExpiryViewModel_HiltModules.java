/*
 * Registers SessionExpiryViewModel with Hilt using two Dagger modules. BindsModule adds the
 * instance to a ViewModel map under a lazy class key, and KeyModule adds true to a Boolean map
 * under that same key.
 */
package in.evrivik.app.presentation.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SessionExpiryViewModel_HiltModules {
  private SessionExpiryViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SessionExpiryViewModel.class)
    public abstract ViewModel binds(SessionExpiryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SessionExpiryViewModel.class)
    public static boolean provide() {
      // The ProvideFactory for this module returns this value on every get() call.
      return true;
    }
  }
}
