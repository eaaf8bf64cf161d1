/*
 * Assembles ProfileViewModel for Dagger from ten dependencies: user, auth, idea and fund services,
 * a persistent cookie jar, a credential store, a socket manager, and the portfolio account, wallet
 * and community repositories. Each dependency arrives as a Provider stored in a final field; get
 * resolves all ten at call time and passes them to newInstance, the only place the view model's
 * constructor is invoked. All ten parameter types differ, so the compiler rejects a swapped
 * argument, but the order in create, the constructor and newInstance must still match the view
 * model's constructor.
 */
package in.evrivik.app.presentation.screens.profile;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import dagger.internal.Factory;

import in.evrivik.app.data.api.AuthService;
import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.repository.WalletRepository;
import in.evrivik.app.data.socket.SocketManager;
import in.evrivik.app.util.CredentialStore;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  /**
   * The cookie jar is injected as the concrete PersistentCookieJar type, so the graph must bind
   * that exact type, not just a general OkHttp CookieJar.
   */
  private final Provider<PersistentCookieJar> cookieJarProvider;

  private final Provider<CredentialStore> credentialStoreProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<FundService> fundServiceProvider;

  /**
   * The constructor only stores providers; none of them is called here, so building the factory
   * constructs no dependencies.
   */
  public ProfileViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AuthService> authServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<CredentialStore> credentialStoreProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<FundService> fundServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.credentialStoreProvider = credentialStoreProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.fundServiceProvider = fundServiceProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Ten provider calls run left to right in field order, from userServiceProvider to
    // fundServiceProvider; an exception thrown by any of them stops the call before the view model
    // is built.
    return newInstance(userServiceProvider.get(), authServiceProvider.get(), ideaServiceProvider.get(), cookieJarProvider.get(), credentialStoreProvider.get(), socketManagerProvider.get(), accountRepositoryProvider.get(), walletRepositoryProvider.get(), communityRepositoryProvider.get(), fundServiceProvider.get());
  }

  /**
   * Equivalent to the public constructor; static so callers can obtain a factory without naming
   * the constructor.
   */
  public static ProfileViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AuthService> authServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<CredentialStore> credentialStoreProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<FundService> fundServiceProvider) {
    return new ProfileViewModel_Factory(userServiceProvider, authServiceProvider, ideaServiceProvider, cookieJarProvider, credentialStoreProvider, socketManagerProvider, accountRepositoryProvider, walletRepositoryProvider, communityRepositoryProvider, fundServiceProvider);
  }

  /**
   * Static helper that takes ready instances, letting callers bypass providers entirely when they
   * already hold each dependency.
   */
  public static ProfileViewModel newInstance(UserService userService, AuthService authService,
      IdeaService ideaService, PersistentCookieJar cookieJar, CredentialStore credentialStore,
      SocketManager socketManager, PortfolioAccountRepository accountRepository,
      WalletRepository walletRepository, CommunityRepository communityRepository,
      FundService fundService) {
    return new ProfileViewModel(userService, authService, ideaService, cookieJar, credentialStore, socketManager, accountRepository, walletRepository, communityRepository, fundService);
  }
}
