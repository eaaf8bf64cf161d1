/*
 * Wraps FundDeskViewModel_HiltModules.KeyModule.provide() in a Factory of Boolean; create() hands
 * back a single instance from a lazily initialised holder class, and get() boxes the true result.
 */
package in.evrivik.app.presentation.screens.funddesk;

import dagger.internal.Factory;

public final class FundDeskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundDeskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundDeskViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FundDeskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundDeskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
