/*
 * Builds FundInfoViewModel from five injected dependencies. The constructor stores each Provider
 * without resolving it. get() queries all five once, in constructor order, and passes the results
 * to newInstance, which calls the ViewModel constructor, so every get() yields a new instance.
 * create() is a static shortcut for the constructor.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class FundInfoViewModel_Factory implements Factory<FundInfoViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CommunityRepository> repositoryProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Nothing is resolved here, so building the factory cannot fail on a dependency.
   */
  public FundInfoViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> repositoryProvider,
      Provider<FundService> fundServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * If any provider throws, the exception escapes and no ViewModel is created, and the providers
   * later in the list are not queried.
   */
  @Override
  public FundInfoViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), fundServiceProvider.get(), ideaServiceProvider.get(), authManagerProvider.get());
  }

  public static FundInfoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> repositoryProvider,
      Provider<FundService> fundServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    return new FundInfoViewModel_Factory(savedStateHandleProvider, repositoryProvider, fundServiceProvider, ideaServiceProvider, authManagerProvider);
  }

  /**
   * Arguments are forwarded by position. The five parameter types differ, so swapping two of them
   * would not compile.
   */
  public static FundInfoViewModel newInstance(SavedStateHandle savedStateHandle,
      CommunityRepository repository, FundService fundService, IdeaService ideaService,
      AuthManager authManager) {
    return new FundInfoViewModel(savedStateHandle, repository, fundService, ideaService, authManager);
  }
}
