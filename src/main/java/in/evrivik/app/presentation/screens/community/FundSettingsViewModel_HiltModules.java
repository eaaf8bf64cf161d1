/*
 * Contributes FundSettingsViewModel to two maps under its class key: KeyModule supplies a true
 * flag, and BindsModule supplies the ViewModel upcast to ViewModel.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundSettingsViewModel_HiltModules {
  private FundSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FundSettingsViewModel.class)
    public static boolean provide() {
      // The constant true is a marker, and what matters is that an entry exists for this class.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FundSettingsViewModel.class)
    public abstract ViewModel binds(FundSettingsViewModel vm);
  }
}
