/*
 * Registers PostIdeaViewModel with Dagger by class key: BindsModule puts the view model into a map
 * of ViewModel, and KeyModule puts true into a map of Boolean.
 */
package in.evrivik.app.presentation.screens.ideas;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostIdeaViewModel_HiltModules {
  private PostIdeaViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(PostIdeaViewModel.class)
    public abstract ViewModel binds(PostIdeaViewModel vm);
  }

  /**
   * Final with a private constructor because it holds only a static provides method and is never
   * instantiated.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(PostIdeaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
