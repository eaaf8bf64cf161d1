/*
 * Adds IdeaDetailViewModel under its class key to a ViewModel map through BindsModule, and to a
 * Boolean map through KeyModule, whose value is always true.
 */
package in.evrivik.app.presentation.screens.ideas;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IdeaDetailViewModel_HiltModules {
  private IdeaDetailViewModel_HiltModules() {}

  /**
   * Abstract because its only method is a Binds declaration with no body.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(IdeaDetailViewModel.class)
    public abstract ViewModel binds(IdeaDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(IdeaDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
