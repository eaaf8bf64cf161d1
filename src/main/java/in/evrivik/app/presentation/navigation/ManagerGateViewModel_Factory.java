/*
 * Dagger factory for ManagerGateViewModel built around a provider of FundService. On each get()
 * call it asks that provider for a FundService and passes it to newInstance, which constructs a
 * fresh view model.
 */
package in.evrivik.app.presentation.navigation;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;

import javax.inject.Provider;

public final class ManagerGateViewModel_Factory implements Factory<ManagerGateViewModel> {
  private final Provider<FundService> fundServiceProvider;

  public ManagerGateViewModel_Factory(Provider<FundService> fundServiceProvider) {
    this.fundServiceProvider = fundServiceProvider;
  }

  @Override
  public ManagerGateViewModel get() {
    return newInstance(fundServiceProvider.get());
  }

  /**
   * Stores the provider as given; the provider is not called here, only later in get().
   */
  public static ManagerGateViewModel_Factory create(Provider<FundService> fundServiceProvider) {
    return new ManagerGateViewModel_Factory(fundServiceProvider);
  }

  /**
   * Direct construction path for callers that already have a FundService.
   */
  public static ManagerGateViewModel newInstance(FundService fundService) {
    return new ManagerGateViewModel(fundService);
  }
}
