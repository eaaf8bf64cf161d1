/*
 * Builds FollowFundWarningViewModel objects from a CommunityRepository provider; get() resolves
 * the provider on each call and passes the repository to newInstance, which calls the view model
 * constructor.
 */
package in.evrivik.app.presentation.screens.funds;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.CommunityRepository;

import javax.inject.Provider;

public final class FollowFundWarningViewModel_Factory implements Factory<FollowFundWarningViewModel> {
  private final Provider<CommunityRepository> repositoryProvider;

  public FollowFundWarningViewModel_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FollowFundWarningViewModel get() {
    // Nothing is cached here, so each call yields a new view model around whatever repository the
    // provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static FollowFundWarningViewModel_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new FollowFundWarningViewModel_Factory(repositoryProvider);
  }

  public static FollowFundWarningViewModel newInstance(CommunityRepository repository) {
    return new FollowFundWarningViewModel(repository);
  }
}
