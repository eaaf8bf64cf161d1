/*
 * Registers ProfileSetupViewModel in two Dagger map multibindings under one lazy class key. The
 * binds entry exposes the injected view model as a ViewModel, and the provide entry supplies a
 * constant true marker.
 */
package in.evrivik.app.presentation.screens.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileSetupViewModel_HiltModules {
  private ProfileSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileSetupViewModel.class)
    public abstract ViewModel binds(ProfileSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Because this method is static, Dagger can call it without creating KeyModule, whose
     * constructor is private.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProfileSetupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
