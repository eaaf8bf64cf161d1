/*
 * Registers JournalViewModel with Hilt's view-model lookup in two halves that share one lazy class
 * key. BindsModule, installed in the view-model component, binds an injected instance into the
 * ViewModel map. KeyModule, installed in the activity-retained component, adds a true entry under
 * the same key to the key set, so the class can be listed without building an instance.
 */
package in.evrivik.app.presentation.screens.journal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JournalViewModel_HiltModules {
  /**
   * Private, so the class only serves to group the two nested modules.
   */
  private JournalViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JournalViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JournalViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JournalViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
