/*
 * Creates StockDetailViewModel instances for Dagger from six providers: the SavedStateHandle,
 * stock and market services, socket and price-stream managers, and the portfolio account
 * repository. get() resolves each provider once per call and passes the results, in constructor
 * order, to newInstance, which just invokes the constructor. create() wraps the providers without
 * resolving any of them.
 */
package in.evrivik.app.presentation.screens.stock;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.MarketService;
import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.socket.PriceStreamManager;
import in.evrivik.app.data.socket.SocketManager;

import javax.inject.Provider;

public final class StockDetailViewModel_Factory implements Factory<StockDetailViewModel> {
  /**
   * This is resolved on each get(), so every view model receives the SavedStateHandle the provider
   * supplies at that moment. The factory never keeps one of its own.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StockService> stockServiceProvider;

  private final Provider<MarketService> marketServiceProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<PriceStreamManager> priceStreamManagerProvider;

  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  /**
   * Stores the six providers and creates no dependency here. The parameter order matches create()
   * and the fields.
   */
  public StockDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StockService> stockServiceProvider, Provider<MarketService> marketServiceProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<PriceStreamManager> priceStreamManagerProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.stockServiceProvider = stockServiceProvider;
    this.marketServiceProvider = marketServiceProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.priceStreamManagerProvider = priceStreamManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public StockDetailViewModel get() {
    // The six values are fetched left to right in constructor order. If, for example, the socket
    // manager provider throws, the earlier three values are already resolved, the later two are
    // never requested, and no view model is built.
    return newInstance(savedStateHandleProvider.get(), stockServiceProvider.get(), marketServiceProvider.get(), socketManagerProvider.get(), priceStreamManagerProvider.get(), accountRepositoryProvider.get());
  }

  /**
   * A static entry point that is equivalent to the constructor, so the component can obtain the
   * factory without naming the constructor.
   */
  public static StockDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StockService> stockServiceProvider,
      Provider<MarketService> marketServiceProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<PriceStreamManager> priceStreamManagerProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    return new StockDetailViewModel_Factory(savedStateHandleProvider, stockServiceProvider, marketServiceProvider, socketManagerProvider, priceStreamManagerProvider, accountRepositoryProvider);
  }

  /**
   * Constructs the view model from ready values and skips the providers entirely. The argument
   * order must match the StockDetailViewModel constructor exactly.
   */
  public static StockDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      StockService stockService, MarketService marketService, SocketManager socketManager,
      PriceStreamManager priceStreamManager, PortfolioAccountRepository accountRepository) {
    return new StockDetailViewModel(savedStateHandle, stockService, marketService, socketManager, priceStreamManager, accountRepository);
  }
}
