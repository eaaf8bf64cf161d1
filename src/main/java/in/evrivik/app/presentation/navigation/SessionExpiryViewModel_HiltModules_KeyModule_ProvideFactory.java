/*
 * Dagger factory for KeyModule's boolean entry. get() and provide() both forward to
 * KeyModule.provide(), so every call yields true.
 */
package in.evrivik.app.presentation.navigation;

import dagger.internal.Factory;

public final class SessionExpiryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns the same instance, held by InstanceHolder.
   */
  public static SessionExpiryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SessionExpiryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building INSTANCE until create() first reads it, and the JVM makes
   * that initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final SessionExpiryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionExpiryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
