/*
 * Registers MarketsViewModel in two Dagger map multibindings, each keyed lazily by its class. One
 * maps the key to the injected view model as a ViewModel, and the other maps it to a constant true
 * marker.
 */
package in.evrivik.app.presentation.screens.markets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MarketsViewModel_HiltModules {
  private MarketsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract binds method only declares the map entry, so it adds no method body of its own.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MarketsViewModel.class)
    public abstract ViewModel binds(MarketsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MarketsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
