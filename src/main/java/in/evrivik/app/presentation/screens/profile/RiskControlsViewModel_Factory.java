/*
 * Builds RiskControlsViewModel for Dagger from the portfolio account repository alone; create
 * stores its provider and each get resolves it and calls newInstance for a new view model.
 */
package in.evrivik.app.presentation.screens.profile;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.PortfolioAccountRepository;

import javax.inject.Provider;

public final class RiskControlsViewModel_Factory implements Factory<RiskControlsViewModel> {
  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  public RiskControlsViewModel_Factory(
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public RiskControlsViewModel get() {
    // The repository is fetched per call, so whatever scope its binding has decides whether view
    // models share it.
    return newInstance(accountRepositoryProvider.get());
  }

  public static RiskControlsViewModel_Factory create(
      Provider<PortfolioAccountRepository> accountRepositoryProvider) {
    return new RiskControlsViewModel_Factory(accountRepositoryProvider);
  }

  public static RiskControlsViewModel newInstance(
      PortfolioAccountRepository accountRepository) {
    return new RiskControlsViewModel(accountRepository);
  }
}
