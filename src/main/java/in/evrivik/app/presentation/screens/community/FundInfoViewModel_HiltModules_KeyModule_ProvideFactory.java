/*
 * Turns KeyModule's constant into a boxed Factory<Boolean>, and every create() call shares one
 * stateless instance.
 */
package in.evrivik.app.presentation.screens.community;

import dagger.internal.Factory;

public final class FundInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when the holder is first touched, which is the first create() call, and only
   * once.
   */
  private static final class InstanceHolder {
    private static final FundInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
