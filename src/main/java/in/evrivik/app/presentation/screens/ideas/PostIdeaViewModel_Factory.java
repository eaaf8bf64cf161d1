/*
 * Builds PostIdeaViewModel for Dagger from five providers: a SavedStateHandle, the fund, idea and
 * stock services, and a CommunityRepository. The constructor and the static create only store the
 * providers. get resolves them and passes the values to newInstance, which calls the view model
 * constructor.
 */
package in.evrivik.app.presentation.screens.ideas;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.repository.CommunityRepository;

import javax.inject.Provider;

public final class PostIdeaViewModel_Factory implements Factory<PostIdeaViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  private final Provider<StockService> stockServiceProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * The argument order is savedStateHandle, fund, idea, stock, then community. It must match
   * create, newInstance and the view model constructor, and because the types all differ, a
   * mismatch fails to compile.
   */
  public PostIdeaViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FundService> fundServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<StockService> stockServiceProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.stockServiceProvider = stockServiceProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public PostIdeaViewModel get() {
    // Providers are resolved left to right on each call, so every get builds a new view model. An
    // exception from an earlier provider stops the later ones from being asked.
    return newInstance(savedStateHandleProvider.get(), fundServiceProvider.get(), ideaServiceProvider.get(), stockServiceProvider.get(), communityRepositoryProvider.get());
  }

  public static PostIdeaViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FundService> fundServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<StockService> stockServiceProvider,
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new PostIdeaViewModel_Factory(savedStateHandleProvider, fundServiceProvider, ideaServiceProvider, stockServiceProvider, communityRepositoryProvider);
  }

  /**
   * Lets a caller supply the dependencies directly, skipping providers entirely.
   */
  public static PostIdeaViewModel newInstance(SavedStateHandle savedStateHandle,
      FundService fundService, IdeaService ideaService, StockService stockService,
      CommunityRepository communityRepository) {
    return new PostIdeaViewModel(savedStateHandle, fundService, ideaService, stockService, communityRepository);
  }
}
