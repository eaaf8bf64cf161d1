/*
 * Wraps KeyModule.provide for IdeaDetailViewModel as a Dagger Factory of Boolean that always
 * yields true.
 */
package in.evrivik.app.presentation.screens.ideas;

import dagger.internal.Factory;

public final class IdeaDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IdeaDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IdeaDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on the first use of INSTANCE, so every create call returns the same factory
   * object.
   */
  private static final class InstanceHolder {
    private static final IdeaDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IdeaDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
