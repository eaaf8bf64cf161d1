/*
 * Declares two nested Dagger modules, and both key their entry by the TrendingDetailViewModel
 * class. BindsModule adds the view model, typed as ViewModel, to a class-keyed map. KeyModule adds
 * the constant true under the same key to a boolean map, so both maps name the same class.
 */
package in.evrivik.app.presentation.screens.trending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrendingDetailViewModel_HiltModules {
  private TrendingDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrendingDetailViewModel.class)
    public abstract ViewModel binds(TrendingDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrendingDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
