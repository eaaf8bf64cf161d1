/*
 * Registers AlertsViewModel under its class key in two Dagger map bindings. BindsModule puts the
 * injected instance into a ViewModel map, and KeyModule puts true into a Boolean map under the
 * same key.
 */
package in.evrivik.app.presentation.screens.alerts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlertsViewModel_HiltModules {
  private AlertsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlertsViewModel.class)
    public abstract ViewModel binds(AlertsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlertsViewModel.class)
    public static boolean provide() {
      // Only the entry's presence under this key matters; the value is a fixed marker.
      return true;
    }
  }
}
