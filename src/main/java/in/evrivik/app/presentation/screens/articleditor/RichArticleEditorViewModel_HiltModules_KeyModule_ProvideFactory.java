/*
 * Adapts RichArticleEditorViewModel_HiltModules.KeyModule.provide() to a Dagger Factory<Boolean>.
 * Because the factory has no fields, every create() returns the same lazily made instance.
 */
package in.evrivik.app.presentation.screens.articleditor;

import dagger.internal.Factory;

public final class RichArticleEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RichArticleEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RichArticleEditorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded by create(); class-initialization rules make this
     * single construction thread-safe.
     */
    private static final RichArticleEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RichArticleEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
