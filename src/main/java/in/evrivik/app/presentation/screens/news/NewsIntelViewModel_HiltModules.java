/*
 * Registers NewsIntelViewModel in two Dagger map multibindings under the same lazy class key. One
 * entry binds the view model as a ViewModel, and the other is a constant true marker.
 */
package in.evrivik.app.presentation.screens.news;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewsIntelViewModel_HiltModules {
  private NewsIntelViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewsIntelViewModel.class)
    public abstract ViewModel binds(NewsIntelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is fixed at true, so the map entry's presence under this key is what carries the
     * information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NewsIntelViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
