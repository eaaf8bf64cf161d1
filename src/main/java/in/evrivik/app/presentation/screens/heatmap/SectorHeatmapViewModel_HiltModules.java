/*
 * Registers SectorHeatmapViewModel in two Dagger maps keyed by its class: BindsModule adds the
 * view model to a ViewModel map, and KeyModule adds a Boolean entry under the same key.
 */
package in.evrivik.app.presentation.screens.heatmap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SectorHeatmapViewModel_HiltModules {
  private SectorHeatmapViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds reuses the existing SectorHeatmapViewModel binding and exposes it as ViewModel, with
     * no provider method.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SectorHeatmapViewModel.class)
    public abstract ViewModel binds(SectorHeatmapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Only the key's presence matters here; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SectorHeatmapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
