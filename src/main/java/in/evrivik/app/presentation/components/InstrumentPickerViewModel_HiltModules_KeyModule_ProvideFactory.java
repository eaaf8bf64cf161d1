/*
 * Dagger factory for KeyModule's boolean entry. Both get() and provide() forward to
 * KeyModule.provide(), so each call yields true.
 */
package in.evrivik.app.presentation.components;

import dagger.internal.Factory;

public final class InstrumentPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always hands back the single instance held by InstanceHolder.
   */
  public static InstrumentPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InstrumentPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialized only when create() first reads INSTANCE, and the JVM
   * makes that initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final InstrumentPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstrumentPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
