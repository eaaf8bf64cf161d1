/*
 * Builds ManagerDeskViewModel from a fund service, a community service and a SavedStateHandle. The
 * factory stores one Provider per dependency. Each get call resolves all three and passes them to
 * newInstance in constructor order.
 */
package in.evrivik.app.presentation.screens.manager;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.CommunityService;
import in.evrivik.app.data.api.FundService;

import javax.inject.Provider;

public final class ManagerDeskViewModel_Factory implements Factory<ManagerDeskViewModel> {
  private final Provider<FundService> fundServiceProvider;

  private final Provider<CommunityService> communityServiceProvider;

  /**
   * The SavedStateHandle is resolved through a Provider like the services, so each get receives
   * whatever handle the graph holds at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ManagerDeskViewModel_Factory(Provider<FundService> fundServiceProvider,
      Provider<CommunityService> communityServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.fundServiceProvider = fundServiceProvider;
    this.communityServiceProvider = communityServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManagerDeskViewModel get() {
    // The order here must match newInstance: fund service, then community service, then
    // saved-state handle.
    return newInstance(fundServiceProvider.get(), communityServiceProvider.get(), savedStateHandleProvider.get());
  }

  public static ManagerDeskViewModel_Factory create(Provider<FundService> fundServiceProvider,
      Provider<CommunityService> communityServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ManagerDeskViewModel_Factory(fundServiceProvider, communityServiceProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that hold all three values build the view model without providers.
   */
  public static ManagerDeskViewModel newInstance(FundService fundService,
      CommunityService communityService, SavedStateHandle savedStateHandle) {
    return new ManagerDeskViewModel(fundService, communityService, savedStateHandle);
  }
}
