/*
 * Exposes FundDetailViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of Boolean;
 * create() returns a single shared instance from a lazily loaded holder class, and get() boxes the
 * true result.
 */
package in.evrivik.app.presentation.screens.funds;

import dagger.internal.Factory;

public final class FundDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FundDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
