/*
 * Creates FundDetailViewModel objects for Dagger from six providers: SavedStateHandle,
 * FundService, SocketManager, AuthService, PortfolioAccountRepository and FundRoleResolver. The
 * constructor and create() only store the providers; get() resolves each once per call and hands
 * the results to newInstance, which calls the view model constructor in the same order. Because
 * the factory holds no instance, every get() produces a new view model.
 */
package in.evrivik.app.presentation.screens.funds;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.AuthService;
import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.socket.SocketManager;
import in.evrivik.app.domain.fund.FundRoleResolver;

import javax.inject.Provider;

public final class FundDetailViewModel_Factory implements Factory<FundDetailViewModel> {
  /**
   * Read on each get(), so the handle passed in is whatever the provider returns for that
   * creation, not one captured at factory construction.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  private final Provider<FundRoleResolver> roleResolverProvider;

  public FundDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FundService> fundServiceProvider, Provider<SocketManager> socketManagerProvider,
      Provider<AuthService> authServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<FundRoleResolver> roleResolverProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.authServiceProvider = authServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.roleResolverProvider = roleResolverProvider;
  }

  @Override
  public FundDetailViewModel get() {
    // All six parameter types differ, so reordering arguments here or in newInstance fails to
    // compile rather than miswiring dependencies; adding a constructor parameter also needs a new
    // field, constructor parameter and create() argument.
    return newInstance(savedStateHandleProvider.get(), fundServiceProvider.get(), socketManagerProvider.get(), authServiceProvider.get(), accountRepositoryProvider.get(), roleResolverProvider.get());
  }

  public static FundDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FundService> fundServiceProvider, Provider<SocketManager> socketManagerProvider,
      Provider<AuthService> authServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<FundRoleResolver> roleResolverProvider) {
    return new FundDetailViewModel_Factory(savedStateHandleProvider, fundServiceProvider, socketManagerProvider, authServiceProvider, accountRepositoryProvider, roleResolverProvider);
  }

  public static FundDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      FundService fundService, SocketManager socketManager, AuthService authService,
      PortfolioAccountRepository accountRepository, FundRoleResolver roleResolver) {
    return new FundDetailViewModel(savedStateHandle, fundService, socketManager, authService, accountRepository, roleResolver);
  }
}
