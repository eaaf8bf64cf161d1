/*
 * Dagger factory for AuthGateViewModel that holds a provider of AuthManager. Each get() call asks
 * that provider for an AuthManager and hands it to newInstance, which constructs a new view model
 * every time.
 */
package in.evrivik.app.presentation.components;

import dagger.internal.Factory;

import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class AuthGateViewModel_Factory implements Factory<AuthGateViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  public AuthGateViewModel_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AuthGateViewModel get() {
    return newInstance(authManagerProvider.get());
  }

  public static AuthGateViewModel_Factory create(Provider<AuthManager> authManagerProvider) {
    return new AuthGateViewModel_Factory(authManagerProvider);
  }

  /**
   * Bypasses the provider, so a caller that already holds an AuthManager can build the view model
   * directly.
   */
  public static AuthGateViewModel newInstance(AuthManager authManager) {
    return new AuthGateViewModel(authManager);
  }
}
