/*
 * Lets Dagger obtain PortfolioViewModel's key flag through a stateless Factory; get and provide
 * both forward to KeyModule.provide and so yield true.
 */
package in.evrivik.app.presentation.screens.portfolio;

import dagger.internal.Factory;

public final class PortfolioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the shared instance from InstanceHolder; no per-call state exists to keep apart.
   */
  public static PortfolioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PortfolioViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PortfolioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PortfolioViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
