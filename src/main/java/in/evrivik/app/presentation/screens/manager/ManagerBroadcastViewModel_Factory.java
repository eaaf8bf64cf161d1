/*
 * Builds ManagerBroadcastViewModel from a fund service and a community service. The factory holds
 * a Provider for each, and get resolves both afresh on every call. It hands them to newInstance,
 * which invokes the constructor in that same order.
 */
package in.evrivik.app.presentation.screens.manager;

import dagger.internal.Factory;

import in.evrivik.app.data.api.CommunityService;
import in.evrivik.app.data.api.FundService;

import javax.inject.Provider;

public final class ManagerBroadcastViewModel_Factory implements Factory<ManagerBroadcastViewModel> {
  /**
   * Holding Providers rather than instances defers each lookup to get time, so scoping is left to
   * the graph.
   */
  private final Provider<FundService> fundServiceProvider;

  private final Provider<CommunityService> communityServiceProvider;

  public ManagerBroadcastViewModel_Factory(Provider<FundService> fundServiceProvider,
      Provider<CommunityService> communityServiceProvider) {
    this.fundServiceProvider = fundServiceProvider;
    this.communityServiceProvider = communityServiceProvider;
  }

  @Override
  public ManagerBroadcastViewModel get() {
    return newInstance(fundServiceProvider.get(), communityServiceProvider.get());
  }

  public static ManagerBroadcastViewModel_Factory create(Provider<FundService> fundServiceProvider,
      Provider<CommunityService> communityServiceProvider) {
    return new ManagerBroadcastViewModel_Factory(fundServiceProvider, communityServiceProvider);
  }

  public static ManagerBroadcastViewModel newInstance(FundService fundService,
      CommunityService communityService) {
    // Callers that already hold both services can build the view model here without going through
    // providers.
    return new ManagerBroadcastViewModel(fundService, communityService);
  }
}
