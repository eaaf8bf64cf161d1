/*
 * Wraps NewsIntelViewModel's KeyModule marker as a Dagger Factory. Both get and the static provide
 * return the constant true, and create returns one shared instance.
 */
package in.evrivik.app.presentation.screens.news;

import dagger.internal.Factory;

public final class NewsIntelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewsIntelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewsIntelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holding the singleton in a nested class defers its creation until create first touches it,
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final NewsIntelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsIntelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
