/*
 * Registers StockDetailViewModel in two Dagger map multibindings sharing a lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to
 * the constant true.
 */
package in.evrivik.app.presentation.screens.stock;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StockDetailViewModel_HiltModules {
  /**
   * Only holds the nested modules, so it is never instantiated.
   */
  private StockDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StockDetailViewModel.class)
    public abstract ViewModel binds(StockDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StockDetailViewModel.class)
    public static boolean provide() {
      // The value is fixed, so only whether the key is present in the map carries meaning.
      return true;
    }
  }
}
