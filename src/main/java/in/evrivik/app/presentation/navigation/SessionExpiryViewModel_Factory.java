/*
 * Dagger factory for SessionExpiryViewModel holding a provider of AuthManager. Every get() call
 * asks that provider for an AuthManager and hands it to newInstance, which constructs a new view
 * model each time.
 */
package in.evrivik.app.presentation.navigation;

import dagger.internal.Factory;

import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class SessionExpiryViewModel_Factory implements Factory<SessionExpiryViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  public SessionExpiryViewModel_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SessionExpiryViewModel get() {
    return newInstance(authManagerProvider.get());
  }

  /**
   * Keeps the provider without calling it; an AuthManager is only requested inside get().
   */
  public static SessionExpiryViewModel_Factory create(Provider<AuthManager> authManagerProvider) {
    return new SessionExpiryViewModel_Factory(authManagerProvider);
  }

  /**
   * Builds the view model directly from an AuthManager the caller already holds, skipping the
   * provider.
   */
  public static SessionExpiryViewModel newInstance(AuthManager authManager) {
    return new SessionExpiryViewModel(authManager);
  }
}
