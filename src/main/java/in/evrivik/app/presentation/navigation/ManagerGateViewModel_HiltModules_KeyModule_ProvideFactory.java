/*
 * Dagger factory for KeyModule's boolean entry. get() and provide() both forward to
 * KeyModule.provide(), so the result is always true.
 */
package in.evrivik.app.presentation.navigation;

import dagger.internal.Factory;

public final class ManagerGateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance held by InstanceHolder.
   */
  public static ManagerGateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManagerGateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on first access through the JVM's lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final ManagerGateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManagerGateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
