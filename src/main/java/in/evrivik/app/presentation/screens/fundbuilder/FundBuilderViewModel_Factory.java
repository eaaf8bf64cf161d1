/*
 * Creates FundBuilderViewModel objects for Dagger from three providers: a FundService, a
 * PortfolioAccountRepository and a FundBuilderDraftStore. get() resolves all three at call time
 * and hands them to newInstance, whose argument order matches the view model constructor. create()
 * and newInstance() let callers build the factory or the view model directly, without an existing
 * factory instance.
 */
package in.evrivik.app.presentation.screens.fundbuilder;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.repository.PortfolioAccountRepository;

import javax.inject.Provider;

public final class FundBuilderViewModel_Factory implements Factory<FundBuilderViewModel> {
  private final Provider<FundService> fundServiceProvider;

  private final Provider<PortfolioAccountRepository> portfolioAccountRepositoryProvider;

  private final Provider<FundBuilderDraftStore> draftStoreProvider;

  public FundBuilderViewModel_Factory(Provider<FundService> fundServiceProvider,
      Provider<PortfolioAccountRepository> portfolioAccountRepositoryProvider,
      Provider<FundBuilderDraftStore> draftStoreProvider) {
    this.fundServiceProvider = fundServiceProvider;
    this.portfolioAccountRepositoryProvider = portfolioAccountRepositoryProvider;
    this.draftStoreProvider = draftStoreProvider;
  }

  @Override
  public FundBuilderViewModel get() {
    // The factory caches nothing, so each call resolves the three providers in constructor order
    // and constructs a separate view model.
    return newInstance(fundServiceProvider.get(), portfolioAccountRepositoryProvider.get(), draftStoreProvider.get());
  }

  public static FundBuilderViewModel_Factory create(
      Provider<FundService> fundServiceProvider,
      Provider<PortfolioAccountRepository> portfolioAccountRepositoryProvider,
      Provider<FundBuilderDraftStore> draftStoreProvider) {
    return new FundBuilderViewModel_Factory(fundServiceProvider, portfolioAccountRepositoryProvider, draftStoreProvider);
  }

  public static FundBuilderViewModel newInstance(FundService fundService,
      PortfolioAccountRepository portfolioAccountRepository,
      FundBuilderDraftStore draftStore) {
    return new FundBuilderViewModel(fundService, portfolioAccountRepository, draftStore);
  }
}
