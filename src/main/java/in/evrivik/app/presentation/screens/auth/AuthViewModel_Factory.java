/*
 * Builds AuthViewModel objects for Dagger from six held providers. These are an auth service, a
 * persistent cookie jar, a credential store, a socket manager, a community repository and an auth
 * manager. Each get() resolves all six providers in turn and passes the results to newInstance,
 * which calls the constructor. create() wraps a set of providers in a new factory, and newInstance
 * lets callers build the view model from dependencies they already hold.
 */
package in.evrivik.app.presentation.screens.auth;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import dagger.internal.Factory;

import in.evrivik.app.data.api.AuthService;
import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.data.socket.SocketManager;
import in.evrivik.app.domain.auth.AuthManager;
import in.evrivik.app.util.CredentialStore;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<PersistentCookieJar> cookieJarProvider;

  private final Provider<CredentialStore> credentialStoreProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  public AuthViewModel_Factory(Provider<AuthService> authServiceProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<CredentialStore> credentialStoreProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.authServiceProvider = authServiceProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.credentialStoreProvider = credentialStoreProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AuthViewModel get() {
    // The providers are resolved left to right in this call. If one throws, the later ones are not
    // reached and no view model is built.
    return newInstance(authServiceProvider.get(), cookieJarProvider.get(), credentialStoreProvider.get(), socketManagerProvider.get(), communityRepositoryProvider.get(), authManagerProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthService> authServiceProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<CredentialStore> credentialStoreProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    // Takes the providers unresolved, so no dependency is created until get() runs.
    return new AuthViewModel_Factory(authServiceProvider, cookieJarProvider, credentialStoreProvider, socketManagerProvider, communityRepositoryProvider, authManagerProvider);
  }

  public static AuthViewModel newInstance(AuthService authService,
      PersistentCookieJar cookieJar, CredentialStore credentialStore,
      SocketManager socketManager, CommunityRepository communityRepository,
      AuthManager authManager) {
    // The order of arguments follows the AuthViewModel constructor. All six types are distinct, so
    // a swapped argument fails to compile rather than mixing dependencies.
    return new AuthViewModel(authService, cookieJar, credentialStore, socketManager, communityRepository, authManager);
  }
}
