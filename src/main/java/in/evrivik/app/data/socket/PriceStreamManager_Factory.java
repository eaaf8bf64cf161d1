/*
 * Builds PriceStreamManager objects from two providers, one for SocketManager and one for
 * StockService. get resolves both and passes them to newInstance, the single place the constructor
 * is called, so callers that already hold plain instances can skip the providers.
 */
package in.evrivik.app.data.socket;

import dagger.internal.Factory;

import in.evrivik.app.data.api.StockService;

import javax.inject.Provider;

public final class PriceStreamManager_Factory implements Factory<PriceStreamManager> {
  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<StockService> stockServiceProvider;

  public PriceStreamManager_Factory(Provider<SocketManager> socketManagerProvider,
      Provider<StockService> stockServiceProvider) {
    this.socketManagerProvider = socketManagerProvider;
    this.stockServiceProvider = stockServiceProvider;
  }

  @Override
  public PriceStreamManager get() {
    // Both providers are resolved on every call, socket first and service second, matching the
    // constructor's parameter order, and a new manager results each time.
    return newInstance(socketManagerProvider.get(), stockServiceProvider.get());
  }

  public static PriceStreamManager_Factory create(Provider<SocketManager> socketManagerProvider,
      Provider<StockService> stockServiceProvider) {
    return new PriceStreamManager_Factory(socketManagerProvider, stockServiceProvider);
  }

  public static PriceStreamManager newInstance(SocketManager socketManager,
      StockService stockService) {
    return new PriceStreamManager(socketManager, stockService);
  }
}
