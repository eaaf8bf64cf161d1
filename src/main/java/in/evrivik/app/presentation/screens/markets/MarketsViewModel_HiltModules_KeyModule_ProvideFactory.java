/*
 * Supplies the constant true map marker from KeyModule.provide to Dagger. get boxes it as a
 * Boolean, and create hands back one shared instance.
 */
package in.evrivik.app.presentation.screens.markets;

import dagger.internal.Factory;

public final class MarketsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarketsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MarketsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single stateless instance until create first reads it,
   * and class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final MarketsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
