/*
 * Constructs PortfolioViewModel for Dagger from five providers: user and idea services, the
 * portfolio account and wallet repositories, and the price stream manager. create only stores the
 * providers; each get asks every provider for a value at that moment and hands the five results to
 * newInstance, which calls the constructor. How long each dependency lives depends on the
 * providers' own bindings, not on this factory.
 */
package in.evrivik.app.presentation.screens.portfolio;

import dagger.internal.Factory;

import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.repository.WalletRepository;
import in.evrivik.app.data.socket.PriceStreamManager;

import javax.inject.Provider;

public final class PortfolioViewModel_Factory implements Factory<PortfolioViewModel> {
  /**
   * Providers are held rather than values so every get can resolve its dependencies afresh.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  private final Provider<PriceStreamManager> priceStreamManagerProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public PortfolioViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<IdeaService> ideaServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<PriceStreamManager> priceStreamManagerProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.userServiceProvider = userServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.priceStreamManagerProvider = priceStreamManagerProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public PortfolioViewModel get() {
    // Arguments are evaluated left to right, so providers are queried in constructor order: user
    // service, idea service, account repository, price stream manager, wallet repository.
    return newInstance(userServiceProvider.get(), ideaServiceProvider.get(), accountRepositoryProvider.get(), priceStreamManagerProvider.get(), walletRepositoryProvider.get());
  }

  public static PortfolioViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<IdeaService> ideaServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<PriceStreamManager> priceStreamManagerProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new PortfolioViewModel_Factory(userServiceProvider, ideaServiceProvider, accountRepositoryProvider, priceStreamManagerProvider, walletRepositoryProvider);
  }

  /**
   * Static so callers holding ready instances can build the view model without providers.
   */
  public static PortfolioViewModel newInstance(UserService userService, IdeaService ideaService,
      PortfolioAccountRepository accountRepository, PriceStreamManager priceStreamManager,
      WalletRepository walletRepository) {
    return new PortfolioViewModel(userService, ideaService, accountRepository, priceStreamManager, walletRepository);
  }
}
