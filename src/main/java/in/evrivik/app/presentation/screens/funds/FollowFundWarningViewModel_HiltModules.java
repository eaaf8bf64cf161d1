/*
 * Registers FollowFundWarningViewModel in two Dagger map multibindings under a lazy class key:
 * BindsModule maps the key to the view model typed as ViewModel, and KeyModule maps the same key
 * to true.
 */
package in.evrivik.app.presentation.screens.funds;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FollowFundWarningViewModel_HiltModules {
  private FollowFundWarningViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FollowFundWarningViewModel.class)
    public abstract ViewModel binds(FollowFundWarningViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FollowFundWarningViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
