/*
 * Builds FundDeskViewModel objects for Dagger from six providers: a SavedStateHandle, FundService,
 * IdeaService, WatchlistService, StockService and AuthManager. The constructor only stores the
 * providers, and nothing is resolved until get(), which reads each provider once and passes the
 * results to newInstance. newInstance is the one place that calls the view model constructor, so a
 * change to that constructor's parameters must be mirrored in the fields, the constructor of this
 * class, create() and get().
 */
package in.evrivik.app.presentation.screens.funddesk;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.api.WatchlistService;
import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class FundDeskViewModel_Factory implements Factory<FundDeskViewModel> {
  /**
   * Resolved per call, so each view model receives the SavedStateHandle the provider supplies at
   * that moment rather than one captured when the factory was made.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  private final Provider<WatchlistService> watchlistServiceProvider;

  private final Provider<StockService> stockServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  public FundDeskViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FundService> fundServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<WatchlistService> watchlistServiceProvider,
      Provider<StockService> stockServiceProvider, Provider<AuthManager> authManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.watchlistServiceProvider = watchlistServiceProvider;
    this.stockServiceProvider = stockServiceProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public FundDeskViewModel get() {
    // Argument order here must match newInstance exactly; all six parameter types differ, so an
    // accidental swap fails to compile instead of miswiring a dependency.
    return newInstance(savedStateHandleProvider.get(), fundServiceProvider.get(), ideaServiceProvider.get(), watchlistServiceProvider.get(), stockServiceProvider.get(), authManagerProvider.get());
  }

  public static FundDeskViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FundService> fundServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<WatchlistService> watchlistServiceProvider,
      Provider<StockService> stockServiceProvider, Provider<AuthManager> authManagerProvider) {
    return new FundDeskViewModel_Factory(savedStateHandleProvider, fundServiceProvider, ideaServiceProvider, watchlistServiceProvider, stockServiceProvider, authManagerProvider);
  }

  public static FundDeskViewModel newInstance(SavedStateHandle savedStateHandle,
      FundService fundService, IdeaService ideaService, WatchlistService watchlistService,
      StockService stockService, AuthManager authManager) {
    return new FundDeskViewModel(savedStateHandle, fundService, ideaService, watchlistService, stockService, authManager);
  }
}
