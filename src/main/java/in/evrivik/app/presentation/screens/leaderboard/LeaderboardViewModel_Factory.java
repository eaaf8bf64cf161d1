/*
 * Builds LeaderboardViewModel from three dependencies. The factory keeps a Provider for each one,
 * and each get call pulls a value from every provider. It then passes the values to newInstance,
 * which calls the view model constructor with the arguments in the same order.
 */
package in.evrivik.app.presentation.screens.leaderboard;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;

import javax.inject.Provider;

public final class LeaderboardViewModel_Factory implements Factory<LeaderboardViewModel> {
  /**
   * Providers are stored instead of values, so each dependency is resolved only when get runs, and
   * the graph decides whether a value is shared or new.
   */
  private final Provider<FundService> fundServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  public LeaderboardViewModel_Factory(Provider<FundService> fundServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    this.fundServiceProvider = fundServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LeaderboardViewModel get() {
    // The providers are read in constructor order: fund service, then user service, then account
    // repository.
    return newInstance(fundServiceProvider.get(), userServiceProvider.get(), accountRepositoryProvider.get());
  }

  public static LeaderboardViewModel_Factory create(Provider<FundService> fundServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    return new LeaderboardViewModel_Factory(fundServiceProvider, userServiceProvider, accountRepositoryProvider);
  }

  /**
   * This static path builds the view model straight from ready instances, with no providers
   * involved.
   */
  public static LeaderboardViewModel newInstance(FundService fundService, UserService userService,
      PortfolioAccountRepository accountRepository) {
    return new LeaderboardViewModel(fundService, userService, accountRepository);
  }
}
