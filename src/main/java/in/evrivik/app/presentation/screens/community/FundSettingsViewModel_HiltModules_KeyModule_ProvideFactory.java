/*
 * Wraps KeyModule's flag as a boxed Factory<Boolean>, handing out one shared instance because the
 * factory keeps no state.
 */
package in.evrivik.app.presentation.screens.community;

import dagger.internal.Factory;

public final class FundSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom creates INSTANCE lazily on the first create() call, and the JVM's class
   * initialization guarantees it happens once.
   */
  private static final class InstanceHolder {
    private static final FundSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
