/*
 * Registers InstrumentPickerViewModel with Hilt through two Dagger modules. BindsModule places the
 * instance into a ViewModel map under a lazy class key, while KeyModule places true into a Boolean
 * map under the same key.
 */
package in.evrivik.app.presentation.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InstrumentPickerViewModel_HiltModules {
  private InstrumentPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InstrumentPickerViewModel.class)
    public abstract ViewModel binds(InstrumentPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InstrumentPickerViewModel.class)
    public static boolean provide() {
      // The value returned here is what every get() of the matching ProvideFactory yields.
      return true;
    }
  }
}
