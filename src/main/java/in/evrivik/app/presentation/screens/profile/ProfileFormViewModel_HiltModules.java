/*
 * Makes ProfileFormViewModel available to Hilt via a ViewModel map binding in BindsModule and a
 * Boolean flag in KeyModule, both under one class key.
 */
package in.evrivik.app.presentation.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileFormViewModel_HiltModules {
  private ProfileFormViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds maps the concrete view model to the ViewModel supertype without an extra provider
     * method.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProfileFormViewModel.class)
    public abstract ViewModel binds(ProfileFormViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileFormViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
