/*
 * Ties OptionsLabViewModel into Hilt's view model lookup through two Dagger modules that both key
 * their map entry with LazyClassKey on the same class.
 */
package in.evrivik.app.presentation.screens.optionslab;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OptionsLabViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the modules.
   */
  private OptionsLabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OptionsLabViewModel.class)
    public abstract ViewModel binds(OptionsLabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OptionsLabViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
