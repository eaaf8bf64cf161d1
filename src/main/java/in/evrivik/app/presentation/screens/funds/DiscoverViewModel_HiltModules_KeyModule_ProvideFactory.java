/*
 * Adapts DiscoverViewModel_HiltModules.KeyModule.provide() to Dagger's Factory of Boolean;
 * create() returns one shared instance from a holder class initialised on first access, and get()
 * boxes true.
 */
package in.evrivik.app.presentation.screens.funds;

import dagger.internal.Factory;

public final class DiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiscoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiscoverViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DiscoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
