/*
 * Builds SectorHeatmapViewModel for Dagger: get takes a MarketService from the stored provider and
 * hands it to newInstance, which calls the view model constructor.
 */
package in.evrivik.app.presentation.screens.heatmap;

import dagger.internal.Factory;

import in.evrivik.app.data.api.MarketService;

import javax.inject.Provider;

public final class SectorHeatmapViewModel_Factory implements Factory<SectorHeatmapViewModel> {
  private final Provider<MarketService> marketServiceProvider;

  public SectorHeatmapViewModel_Factory(Provider<MarketService> marketServiceProvider) {
    this.marketServiceProvider = marketServiceProvider;
  }

  @Override
  public SectorHeatmapViewModel get() {
    // Asks the provider again on each call, so every get returns a new view model. Whether the
    // MarketService is shared depends on how its provider is scoped.
    return newInstance(marketServiceProvider.get());
  }

  public static SectorHeatmapViewModel_Factory create(
      Provider<MarketService> marketServiceProvider) {
    return new SectorHeatmapViewModel_Factory(marketServiceProvider);
  }

  public static SectorHeatmapViewModel newInstance(MarketService marketService) {
    return new SectorHeatmapViewModel(marketService);
  }
}
