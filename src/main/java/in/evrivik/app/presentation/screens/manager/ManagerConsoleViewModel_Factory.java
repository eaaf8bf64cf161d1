/*
 * Builds ManagerConsoleViewModel from a fund service and an idea service. Each get call resolves
 * both Providers and passes the values to newInstance. newInstance calls the constructor in the
 * same argument order.
 */
package in.evrivik.app.presentation.screens.manager;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.IdeaService;

import javax.inject.Provider;

public final class ManagerConsoleViewModel_Factory implements Factory<ManagerConsoleViewModel> {
  /**
   * Providers defer each lookup until get runs, so whether a service is shared or new is left to
   * the graph's scoping.
   */
  private final Provider<FundService> fundServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  public ManagerConsoleViewModel_Factory(Provider<FundService> fundServiceProvider,
      Provider<IdeaService> ideaServiceProvider) {
    this.fundServiceProvider = fundServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
  }

  @Override
  public ManagerConsoleViewModel get() {
    return newInstance(fundServiceProvider.get(), ideaServiceProvider.get());
  }

  public static ManagerConsoleViewModel_Factory create(Provider<FundService> fundServiceProvider,
      Provider<IdeaService> ideaServiceProvider) {
    return new ManagerConsoleViewModel_Factory(fundServiceProvider, ideaServiceProvider);
  }

  public static ManagerConsoleViewModel newInstance(FundService fundService,
      IdeaService ideaService) {
    // This static path builds the view model from ready instances without any providers.
    return new ManagerConsoleViewModel(fundService, ideaService);
  }
}
