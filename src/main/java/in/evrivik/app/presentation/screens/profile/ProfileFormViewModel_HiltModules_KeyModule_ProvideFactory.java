/*
 * Adapts ProfileFormViewModel_HiltModules.KeyModule.provide to the Factory of Boolean interface;
 * each get returns true and create returns a single shared factory.
 */
package in.evrivik.app.presentation.screens.profile;

import dagger.internal.Factory;

public final class ProfileFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileFormViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested holder class delays building INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    private static final ProfileFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileFormViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
