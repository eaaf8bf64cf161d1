/*
 * Builds MarketsViewModel instances for Dagger. The instance form keeps a Provider and asks it for
 * a MarketService on each get. The static newInstance takes a service that is already resolved and
 * calls the constructor directly.
 */
package in.evrivik.app.presentation.screens.markets;

import dagger.internal.Factory;

import in.evrivik.app.data.api.MarketService;

import javax.inject.Provider;

public final class MarketsViewModel_Factory implements Factory<MarketsViewModel> {
  private final Provider<MarketService> marketServiceProvider;

  public MarketsViewModel_Factory(Provider<MarketService> marketServiceProvider) {
    this.marketServiceProvider = marketServiceProvider;
  }

  @Override
  public MarketsViewModel get() {
    // A new view model is built on every call, and whether the service is shared between them
    // depends on the scope behind the provider.
    return newInstance(marketServiceProvider.get());
  }

  public static MarketsViewModel_Factory create(Provider<MarketService> marketServiceProvider) {
    return new MarketsViewModel_Factory(marketServiceProvider);
  }

  public static MarketsViewModel newInstance(MarketService marketService) {
    return new MarketsViewModel(marketService);
  }
}
