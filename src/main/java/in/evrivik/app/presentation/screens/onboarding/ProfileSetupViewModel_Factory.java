/*
 * Assembles ProfileSetupViewModel for Dagger from six dependencies: user, market, fund and wallet
 * services, a PortfolioAccountRepository, and an AuthManager. Each dependency sits behind its own
 * Provider. get resolves all six on every call and forwards them through newInstance to the
 * constructor. The constructor, create, and newInstance all list the parameters in the same order.
 */
package in.evrivik.app.presentation.screens.onboarding;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.MarketService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.api.WalletService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class ProfileSetupViewModel_Factory implements Factory<ProfileSetupViewModel> {
  /**
   * The first of six providers, in the same order as the constructor arguments.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<MarketService> marketServiceProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<WalletService> walletServiceProvider;

  /**
   * Supplies the PortfolioAccountRepository, passed fifth, between the wallet service and the auth
   * manager.
   */
  private final Provider<PortfolioAccountRepository> portfolioAccountRepositoryProvider;

  /**
   * Supplies the AuthManager, which is always the last constructor argument.
   */
  private final Provider<AuthManager> authManagerProvider;

  public ProfileSetupViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<MarketService> marketServiceProvider, Provider<FundService> fundServiceProvider,
      Provider<WalletService> walletServiceProvider,
      Provider<PortfolioAccountRepository> portfolioAccountRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.marketServiceProvider = marketServiceProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.walletServiceProvider = walletServiceProvider;
    this.portfolioAccountRepositoryProvider = portfolioAccountRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ProfileSetupViewModel get() {
    // All six providers are queried on every call, in argument order from left to right. If one
    // throws, no view model is built, even though the earlier providers have already been
    // resolved.
    return newInstance(userServiceProvider.get(), marketServiceProvider.get(), fundServiceProvider.get(), walletServiceProvider.get(), portfolioAccountRepositoryProvider.get(), authManagerProvider.get());
  }

  /**
   * A static entry point that forwards the six providers unchanged to the constructor, so callers
   * never need to touch the constructor directly.
   */
  public static ProfileSetupViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<MarketService> marketServiceProvider, Provider<FundService> fundServiceProvider,
      Provider<WalletService> walletServiceProvider,
      Provider<PortfolioAccountRepository> portfolioAccountRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new ProfileSetupViewModel_Factory(userServiceProvider, marketServiceProvider, fundServiceProvider, walletServiceProvider, portfolioAccountRepositoryProvider, authManagerProvider);
  }

  /**
   * Takes already resolved dependencies, which lets code outside Dagger, such as tests, build the
   * view model with its own instances.
   */
  public static ProfileSetupViewModel newInstance(UserService userService,
      MarketService marketService, FundService fundService, WalletService walletService,
      PortfolioAccountRepository portfolioAccountRepository, AuthManager authManager) {
    return new ProfileSetupViewModel(userService, marketService, fundService, walletService, portfolioAccountRepository, authManager);
  }
}
