/*
 * Supplies the boxed flag from ChatFeedViewModel_HiltModules.KeyModule through one shared
 * instance, which works because the factory holds no state.
 */
package in.evrivik.app.presentation.screens.community;

import dagger.internal.Factory;

public final class ChatFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatFeedViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized, and INSTANCE is created, on the first create() call, and the JVM
   * does this exactly once.
   */
  private static final class InstanceHolder {
    private static final ChatFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatFeedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
