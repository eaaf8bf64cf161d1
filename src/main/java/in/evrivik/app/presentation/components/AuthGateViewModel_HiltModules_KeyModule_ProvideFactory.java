/*
 * Dagger factory for KeyModule's boolean map entry. get() and provide() both delegate to
 * KeyModule.provide(), so the value is always true.
 */
package in.evrivik.app.presentation.components;

import dagger.internal.Factory;

public final class AuthGateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance rather than allocating a new factory on each call.
   */
  public static AuthGateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthGateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared instance until create() first reads it, relying on the
   * JVM's lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final AuthGateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthGateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
