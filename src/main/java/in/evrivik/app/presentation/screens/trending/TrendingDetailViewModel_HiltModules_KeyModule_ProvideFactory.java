/*
 * Exposes KeyModule's constant true for TrendingDetailViewModel as a Dagger Factory of Boolean.
 * get() boxes the value, and create() always returns one shared instance.
 */
package in.evrivik.app.presentation.screens.trending;

import dagger.internal.Factory;

public final class TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrendingDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first create() call, so the single instance is built
   * lazily and only once, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrendingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
