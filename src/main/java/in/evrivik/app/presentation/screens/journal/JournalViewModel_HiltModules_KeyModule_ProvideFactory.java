/*
 * Exposes the journal key-set flag as a Factory of Boolean. Both get and the static provide
 * delegate to KeyModule.provide. create returns one shared instance held in a nested holder class,
 * which the JVM loads only on first use.
 */
package in.evrivik.app.presentation.screens.journal;

import dagger.internal.Factory;

public final class JournalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JournalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JournalViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final JournalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JournalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
