/*
 * Builds a WatchlistViewModel from five dependencies: a WatchlistDao, a
 * PortfolioAccountRepository, an InstrumentDirectory, a PriceStreamManager and a Context. The
 * factory only stores the five providers. Each get() reads all five providers and hands their
 * values to newInstance, which calls the view model constructor, so every call yields a separate
 * view model. Provider and parameter order are the same across the constructor, create(), get()
 * and newInstance.
 */
package in.evrivik.app.presentation.screens.watchlist;

import android.content.Context;

import dagger.internal.Factory;

import in.evrivik.app.data.local.WatchlistDao;
import in.evrivik.app.data.repository.InstrumentDirectory;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.socket.PriceStreamManager;

import javax.inject.Provider;

public final class WatchlistViewModel_Factory implements Factory<WatchlistViewModel> {
  private final Provider<WatchlistDao> watchlistDaoProvider;

  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  private final Provider<InstrumentDirectory> instrumentDirectoryProvider;

  private final Provider<PriceStreamManager> priceStreamManagerProvider;

  /**
   * The Context arrives through a provider like the other dependencies. Which Context object it
   * yields is decided where that provider is bound, not in this class.
   */
  private final Provider<Context> contextProvider;

  public WatchlistViewModel_Factory(Provider<WatchlistDao> watchlistDaoProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<InstrumentDirectory> instrumentDirectoryProvider,
      Provider<PriceStreamManager> priceStreamManagerProvider, Provider<Context> contextProvider) {
    this.watchlistDaoProvider = watchlistDaoProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.instrumentDirectoryProvider = instrumentDirectoryProvider;
    this.priceStreamManagerProvider = priceStreamManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchlistViewModel get() {
    // The five providers are read in constructor order. All five types differ, so a reordering
    // mistake fails to compile rather than passing the wrong object.
    return newInstance(watchlistDaoProvider.get(), accountRepositoryProvider.get(), instrumentDirectoryProvider.get(), priceStreamManagerProvider.get(), contextProvider.get());
  }

  public static WatchlistViewModel_Factory create(Provider<WatchlistDao> watchlistDaoProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<InstrumentDirectory> instrumentDirectoryProvider,
      Provider<PriceStreamManager> priceStreamManagerProvider, Provider<Context> contextProvider) {
    return new WatchlistViewModel_Factory(watchlistDaoProvider, accountRepositoryProvider, instrumentDirectoryProvider, priceStreamManagerProvider, contextProvider);
  }

  /**
   * Lets a caller build the view model from dependencies it already has, bypassing the providers.
   * No check is made on the arguments, so null values reach the constructor unchanged.
   */
  public static WatchlistViewModel newInstance(WatchlistDao watchlistDao,
      PortfolioAccountRepository accountRepository, InstrumentDirectory instrumentDirectory,
      PriceStreamManager priceStreamManager, Context context) {
    return new WatchlistViewModel(watchlistDao, accountRepository, instrumentDirectory, priceStreamManager, context);
  }
}
