/*
 * Wraps AlgoAuthoringViewModel_HiltModules.KeyModule.provide() as a Dagger Factory<Boolean>. The
 * factory holds no state, so create() returns one shared instance.
 */
package in.evrivik.app.presentation.screens.algostudio;

import dagger.internal.Factory;

public final class AlgoAuthoringViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlgoAuthoringViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlgoAuthoringViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access in create(), so the single instance is built
   * lazily, and JVM class initialization makes it thread-safe.
   */
  private static final class InstanceHolder {
    private static final AlgoAuthoringViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlgoAuthoringViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
