/*
 * Wraps the broadcast view model's key flag as a Factory of Boolean. get and provide both return
 * KeyModule.provide. create hands out one instance that a nested holder class creates when it is
 * first referenced.
 */
package in.evrivik.app.presentation.screens.manager;

import dagger.internal.Factory;

public final class ManagerBroadcastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManagerBroadcastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManagerBroadcastViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ManagerBroadcastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManagerBroadcastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
