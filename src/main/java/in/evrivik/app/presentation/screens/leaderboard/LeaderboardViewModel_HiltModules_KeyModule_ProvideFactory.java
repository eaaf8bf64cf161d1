/*
 * Exposes the leaderboard key flag as a Factory of Boolean. get and the static provide both
 * forward to KeyModule.provide. create returns one shared instance, which a nested holder class
 * builds on first use.
 */
package in.evrivik.app.presentation.screens.leaderboard;

import dagger.internal.Factory;

public final class LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeaderboardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
