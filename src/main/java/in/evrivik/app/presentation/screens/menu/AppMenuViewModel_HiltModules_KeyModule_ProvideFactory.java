/*
 * Exposes KeyModule's constant true marker for AppMenuViewModel as a Dagger Factory. get returns
 * the boxed value, and create always hands out the same instance.
 */
package in.evrivik.app.presentation.screens.menu;

import dagger.internal.Factory;

public final class AppMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppMenuViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder idiom: INSTANCE is created on the first call to create, and JVM class
   * initialization guarantees a single instance.
   */
  private static final class InstanceHolder {
    private static final AppMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
