/*
 * Dagger factory for KeyModule's boolean entry. get() and provide() both forward to
 * KeyModule.provide(), so the result is always true.
 */
package in.evrivik.app.presentation.screens.ai;

import dagger.internal.Factory;

public final class AIAssistantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance instead of a new factory on each call.
   */
  public static AIAssistantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AIAssistantViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on first access, through the JVM's lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final AIAssistantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AIAssistantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
