/*
 * Registers AlgoAuthoringViewModel under its class key in two Dagger maps. BindsModule adds the
 * injected instance to a map of ViewModel, and KeyModule adds true to a Boolean map with the same
 * key.
 */
package in.evrivik.app.presentation.screens.algostudio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlgoAuthoringViewModel_HiltModules {
  private AlgoAuthoringViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlgoAuthoringViewModel.class)
    public abstract ViewModel binds(AlgoAuthoringViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlgoAuthoringViewModel.class)
    public static boolean provide() {
      // A constant marker; the key's presence in the map is the information carried.
      return true;
    }
  }
}
