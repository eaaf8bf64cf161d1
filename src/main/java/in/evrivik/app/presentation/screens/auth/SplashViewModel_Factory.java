/*
 * Creates SplashViewModel objects for Dagger from a CommunityRepository provider and an
 * AuthManager provider. get() resolves both providers on each call and passes them to newInstance,
 * which runs the constructor. create() wraps the providers in a new factory without resolving
 * them.
 */
package in.evrivik.app.presentation.screens.auth;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  public SplashViewModel_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SplashViewModel get() {
    // Both providers are resolved fresh for every call, so each get() yields a new view model
    // built from whatever objects the providers supply then.
    return newInstance(communityRepositoryProvider.get(), authManagerProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new SplashViewModel_Factory(communityRepositoryProvider, authManagerProvider);
  }

  public static SplashViewModel newInstance(CommunityRepository communityRepository,
      AuthManager authManager) {
    return new SplashViewModel(communityRepository, authManager);
  }
}
