/*
 * Registers ChatFeedViewModel under its own class key in two maps: KeyModule adds a flag and
 * BindsModule adds the ViewModel, typed as ViewModel.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatFeedViewModel_HiltModules {
  private ChatFeedViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatFeedViewModel.class)
    public static boolean provide() {
      // The value carries no data; what this contributes is the entry's presence under the class
      // key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatFeedViewModel.class)
    public abstract ViewModel binds(ChatFeedViewModel vm);
  }
}
