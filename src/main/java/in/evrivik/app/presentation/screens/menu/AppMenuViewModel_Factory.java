/*
 * Builds AppMenuViewModel for Dagger from two repositories. Each get pulls a
 * PortfolioAccountRepository and an AccountRepository from their providers. newInstance then
 * passes them to the constructor in that fixed order, portfolio repository first.
 */
package in.evrivik.app.presentation.screens.menu;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.AccountRepository;
import in.evrivik.app.data.repository.PortfolioAccountRepository;

import javax.inject.Provider;

public final class AppMenuViewModel_Factory implements Factory<AppMenuViewModel> {
  /**
   * The repository from this provider becomes the constructor's first argument, named
   * accountRepository there.
   */
  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  /**
   * The repository from this provider becomes the second argument, named deletionRepository.
   * Because the two providers have different types, swapping them fails at compile time.
   */
  private final Provider<AccountRepository> deletionRepositoryProvider;

  public AppMenuViewModel_Factory(Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<AccountRepository> deletionRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deletionRepositoryProvider = deletionRepositoryProvider;
  }

  @Override
  public AppMenuViewModel get() {
    // Both providers are queried fresh on every call, so each view model gets whatever instances
    // their scopes yield at that moment.
    return newInstance(accountRepositoryProvider.get(), deletionRepositoryProvider.get());
  }

  public static AppMenuViewModel_Factory create(
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<AccountRepository> deletionRepositoryProvider) {
    return new AppMenuViewModel_Factory(accountRepositoryProvider, deletionRepositoryProvider);
  }

  public static AppMenuViewModel newInstance(PortfolioAccountRepository accountRepository,
      AccountRepository deletionRepository) {
    return new AppMenuViewModel(accountRepository, deletionRepository);
  }
}
