/*
 * Exposes KeyModule's constant flag as a boxed Factory<Boolean>, served from a single shared,
 * stateless instance.
 */
package in.evrivik.app.presentation.screens.community;

import dagger.internal.Factory;

public final class CommunityListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays creating INSTANCE until the first create() call, and class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final CommunityListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
