/*
 * Dagger factory that builds a FundRoleResolver from an AuthManager. Each get() call asks the
 * stored provider for an AuthManager and passes it to newInstance, so every call constructs a new
 * resolver.
 */
package in.evrivik.app.domain.fund;

import dagger.internal.Factory;

import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class FundRoleResolver_Factory implements Factory<FundRoleResolver> {
  private final Provider<AuthManager> authManagerProvider;

  public FundRoleResolver_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public FundRoleResolver get() {
    return newInstance(authManagerProvider.get());
  }

  /**
   * Only stores the provider; no AuthManager is requested until get() runs.
   */
  public static FundRoleResolver_Factory create(Provider<AuthManager> authManagerProvider) {
    return new FundRoleResolver_Factory(authManagerProvider);
  }

  public static FundRoleResolver newInstance(AuthManager authManager) {
    return new FundRoleResolver(authManager);
  }
}
