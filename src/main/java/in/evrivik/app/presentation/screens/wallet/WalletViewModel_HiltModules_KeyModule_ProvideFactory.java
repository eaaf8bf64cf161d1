/*
 * Exposes KeyModule's constant true for WalletViewModel as a Dagger Factory of Boolean. create()
 * returns a single shared instance, and get() boxes the value.
 */
package in.evrivik.app.presentation.screens.wallet;

import dagger.internal.Factory;

public final class WalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only when create() first reads INSTANCE, so the instance is
   * created lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final WalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
