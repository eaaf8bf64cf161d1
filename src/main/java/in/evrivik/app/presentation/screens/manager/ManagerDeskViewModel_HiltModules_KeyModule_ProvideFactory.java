/*
 * Exposes the desk view model's key flag as a Factory of Boolean. get and provide both return
 * KeyModule.provide. create returns one shared instance from a nested holder class, which is
 * created only when first referenced.
 */
package in.evrivik.app.presentation.screens.manager;

import dagger.internal.Factory;

public final class ManagerDeskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManagerDeskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManagerDeskViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ManagerDeskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManagerDeskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
