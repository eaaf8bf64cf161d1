/*
 * Creates SearchViewModel instances for Dagger from four providers: stock, fund and user services
 * plus the recent-search DAO. get() pulls one value from each provider and hands them to
 * newInstance, which calls the constructor with the arguments in that same order. create() is the
 * static entry point that wraps the providers without resolving them.
 */
package in.evrivik.app.presentation.screens.search;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.local.SearchRecentDao;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<StockService> stockServiceProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<SearchRecentDao> searchRecentDaoProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs, so each dependency is looked
   * up when a view model is built.
   */
  public SearchViewModel_Factory(Provider<StockService> stockServiceProvider,
      Provider<FundService> fundServiceProvider, Provider<UserService> userServiceProvider,
      Provider<SearchRecentDao> searchRecentDaoProvider) {
    this.stockServiceProvider = stockServiceProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.searchRecentDaoProvider = searchRecentDaoProvider;
  }

  @Override
  public SearchViewModel get() {
    // The providers are read left to right on every call. If any of them throws, the exception
    // propagates and no view model is constructed.
    return newInstance(stockServiceProvider.get(), fundServiceProvider.get(), userServiceProvider.get(), searchRecentDaoProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<StockService> stockServiceProvider,
      Provider<FundService> fundServiceProvider, Provider<UserService> userServiceProvider,
      Provider<SearchRecentDao> searchRecentDaoProvider) {
    return new SearchViewModel_Factory(stockServiceProvider, fundServiceProvider, userServiceProvider, searchRecentDaoProvider);
  }

  /**
   * Builds the view model directly from ready values and bypasses the providers, for callers that
   * already hold the services and the DAO.
   */
  public static SearchViewModel newInstance(StockService stockService, FundService fundService,
      UserService userService, SearchRecentDao searchRecentDao) {
    return new SearchViewModel(stockService, fundService, userService, searchRecentDao);
  }
}
