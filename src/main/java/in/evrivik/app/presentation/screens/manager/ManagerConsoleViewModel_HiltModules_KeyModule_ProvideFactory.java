/*
 * Exposes the console view model's key flag as a Factory of Boolean. get and the static provide
 * both forward to KeyModule.provide. create returns one instance held in a nested holder, which is
 * loaded on first access.
 */
package in.evrivik.app.presentation.screens.manager;

import dagger.internal.Factory;

public final class ManagerConsoleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManagerConsoleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManagerConsoleViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ManagerConsoleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManagerConsoleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
