/*
 * Turns FollowFundWarningViewModel_HiltModules.KeyModule.provide() into a Dagger Factory of
 * Boolean; create() always returns one instance held by a nested class the JVM initialises lazily,
 * and get() boxes true.
 */
package in.evrivik.app.presentation.screens.funds;

import dagger.internal.Factory;

public final class FollowFundWarningViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FollowFundWarningViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FollowFundWarningViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FollowFundWarningViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FollowFundWarningViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
