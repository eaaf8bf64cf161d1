/*
 * Turns ProfileSetupViewModel's KeyModule marker into a Dagger Factory of Boolean. get boxes the
 * constant true from provide, and create always returns one lazily created instance.
 */
package in.evrivik.app.presentation.screens.onboarding;

import dagger.internal.Factory;

public final class ProfileSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileSetupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialized only on the first create call, which gives a thread-safe
   * singleton without synchronization.
   */
  private static final class InstanceHolder {
    private static final ProfileSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
