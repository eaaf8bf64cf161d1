/*
 * Exposes the ScreenerViewModel key-module marker as a Dagger Factory. get() and the static
 * provide() both delegate to KeyModule.provide(), which always returns true.
 */
package in.evrivik.app.presentation.screens.screener;

import dagger.internal.Factory;

public final class ScreenerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScreenerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every caller gets the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScreenerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates that instance on first access to create().
   */
  private static final class InstanceHolder {
    private static final ScreenerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScreenerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
