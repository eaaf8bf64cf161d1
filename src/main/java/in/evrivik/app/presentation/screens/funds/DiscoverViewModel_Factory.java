/*
 * Produces DiscoverViewModel objects for Dagger from providers of FundService, UserService and
 * PortfolioAccountRepository. The providers are stored at construction and only resolved inside
 * get(), which passes the three results to newInstance in constructor order; create() is a static
 * shortcut for the constructor.
 */
package in.evrivik.app.presentation.screens.funds;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;

import javax.inject.Provider;

public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  private final Provider<FundService> fundServiceProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Feeds the PortfolioAccountRepository parameter of newInstance and the view model constructor.
   */
  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  public DiscoverViewModel_Factory(Provider<FundService> fundServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    this.fundServiceProvider = fundServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public DiscoverViewModel get() {
    // No instance is kept between calls, so every get() resolves all three providers again and
    // builds a separate DiscoverViewModel.
    return newInstance(fundServiceProvider.get(), userServiceProvider.get(), accountRepositoryProvider.get());
  }

  public static DiscoverViewModel_Factory create(Provider<FundService> fundServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    return new DiscoverViewModel_Factory(fundServiceProvider, userServiceProvider, accountRepositoryProvider);
  }

  public static DiscoverViewModel newInstance(FundService fundService, UserService userService,
      PortfolioAccountRepository accountRepository) {
    return new DiscoverViewModel(fundService, userService, accountRepository);
  }
}
