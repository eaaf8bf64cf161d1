/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean; every get delegates to the static
 * provide, so each call yields true, and create hands out one shared instance.
 */
package in.evrivik.app.presentation.screens.options;

import dagger.internal.Factory;

public final class OptionChainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OptionChainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OptionChainViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first create call, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final OptionChainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OptionChainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
