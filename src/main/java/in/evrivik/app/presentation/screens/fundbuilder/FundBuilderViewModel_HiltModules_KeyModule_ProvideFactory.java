/*
 * Exposes FundBuilderViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of Boolean;
 * create() always returns one shared instance held in a nested class that the JVM initialises on
 * first use.
 */
package in.evrivik.app.presentation.screens.fundbuilder;

import dagger.internal.Factory;

public final class FundBuilderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundBuilderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundBuilderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FundBuilderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundBuilderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
