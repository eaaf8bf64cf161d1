/*
 * Wraps the StockDetailViewModel key-module marker as a Dagger Factory of Boolean. get() and the
 * static provide() both forward to KeyModule.provide(), which always yields true.
 */
package in.evrivik.app.presentation.screens.stock;

import dagger.internal.Factory;

public final class StockDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StockDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StockDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The instance is created when the holder class first loads, which happens on the first
     * create() call.
     */
    private static final StockDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StockDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
