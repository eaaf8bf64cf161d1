/*
 * Binds RichArticleEditorViewModel into two Dagger maps keyed by its class. BindsModule supplies
 * the injected instance as a ViewModel, and KeyModule supplies true as a marker under the same
 * key.
 */
package in.evrivik.app.presentation.screens.articleditor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RichArticleEditorViewModel_HiltModules {
  private RichArticleEditorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RichArticleEditorViewModel.class)
    public abstract ViewModel binds(RichArticleEditorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RichArticleEditorViewModel.class)
    public static boolean provide() {
      // Always true; only whether the key is present in the map carries meaning.
      return true;
    }
  }
}
