/*
 * Supplies ProfileFormViewModel to Dagger, built from a UserService, a WalletService, the
 * portfolio account repository, an AuthManager and a Retrofit instance. The factory keeps one
 * provider per dependency; get resolves all five at call time and passes them to newInstance in
 * constructor order. create and the public constructor are interchangeable ways to build the
 * factory.
 */
package in.evrivik.app.presentation.screens.profile;

import dagger.internal.Factory;

import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.api.WalletService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProfileFormViewModel_Factory implements Factory<ProfileFormViewModel> {
  private final Provider<UserService> usersProvider;

  private final Provider<WalletService> walletProvider;

  private final Provider<PortfolioAccountRepository> accountProvider;

  private final Provider<AuthManager> authProvider;

  /**
   * Retrofit itself is injected alongside the typed services, so the view model receives the
   * client as well as UserService and WalletService.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProfileFormViewModel_Factory(Provider<UserService> usersProvider,
      Provider<WalletService> walletProvider,
      Provider<PortfolioAccountRepository> accountProvider, Provider<AuthManager> authProvider,
      Provider<Retrofit> retrofitProvider) {
    this.usersProvider = usersProvider;
    this.walletProvider = walletProvider;
    this.accountProvider = accountProvider;
    this.authProvider = authProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileFormViewModel get() {
    // A new view model is built on every call; no result is cached here.
    return newInstance(usersProvider.get(), walletProvider.get(), accountProvider.get(), authProvider.get(), retrofitProvider.get());
  }

  public static ProfileFormViewModel_Factory create(Provider<UserService> usersProvider,
      Provider<WalletService> walletProvider,
      Provider<PortfolioAccountRepository> accountProvider, Provider<AuthManager> authProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ProfileFormViewModel_Factory(usersProvider, walletProvider, accountProvider, authProvider, retrofitProvider);
  }

  public static ProfileFormViewModel newInstance(UserService users, WalletService wallet,
      PortfolioAccountRepository account, AuthManager auth, Retrofit retrofit) {
    return new ProfileFormViewModel(users, wallet, account, auth, retrofit);
  }
}
