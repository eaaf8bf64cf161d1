/*
 * Builds a WalletViewModel from a UserService, a PortfolioAccountRepository and a
 * WalletRepository. The factory keeps one provider per dependency and reads none of them until
 * get(). get() then reads them in constructor order and passes the results to newInstance, which
 * invokes the view model constructor, so each request produces a distinct view model.
 */
package in.evrivik.app.presentation.screens.wallet;

import dagger.internal.Factory;

import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.repository.WalletRepository;

import javax.inject.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public WalletViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.userServiceProvider = userServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public WalletViewModel get() {
    // Each provider's get() runs once per view model request. Whether it returns a shared object
    // or a fresh one is decided by that provider's own binding, not here. The three types differ,
    // so swapping two arguments would not compile.
    return newInstance(userServiceProvider.get(), accountRepositoryProvider.get(), walletRepositoryProvider.get());
  }

  public static WalletViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new WalletViewModel_Factory(userServiceProvider, accountRepositoryProvider, walletRepositoryProvider);
  }

  public static WalletViewModel newInstance(UserService userService,
      PortfolioAccountRepository accountRepository, WalletRepository walletRepository) {
    return new WalletViewModel(userService, accountRepository, walletRepository);
  }
}
