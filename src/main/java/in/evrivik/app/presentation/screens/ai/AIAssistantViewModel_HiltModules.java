/*
 * Two Dagger modules register AIAssistantViewModel for Hilt's view model lookup. BindsModule binds
 * the instance into a ViewModel map keyed lazily by its class, and KeyModule binds true into a
 * Boolean map under the same key.
 */
package in.evrivik.app.presentation.screens.ai;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AIAssistantViewModel_HiltModules {
  /**
   * Private constructor, so this outer class cannot be instantiated.
   */
  private AIAssistantViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AIAssistantViewModel.class)
    public abstract ViewModel binds(AIAssistantViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AIAssistantViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
