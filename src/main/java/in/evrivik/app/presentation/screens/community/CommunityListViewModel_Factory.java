/*
 * Builds a new CommunityListViewModel on each get() from whatever CommunityRepository its provider
 * returns at that moment. create() wraps the constructor, and newInstance takes a repository that
 * is already resolved.
 */
package in.evrivik.app.presentation.screens.community;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.CommunityRepository;

import javax.inject.Provider;

public final class CommunityListViewModel_Factory implements Factory<CommunityListViewModel> {
  private final Provider<CommunityRepository> repositoryProvider;

  public CommunityListViewModel_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommunityListViewModel get() {
    // The provider is queried on every call, so a failure in it surfaces here rather than when the
    // factory is built.
    return newInstance(repositoryProvider.get());
  }

  public static CommunityListViewModel_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new CommunityListViewModel_Factory(repositoryProvider);
  }

  public static CommunityListViewModel newInstance(CommunityRepository repository) {
    return new CommunityListViewModel(repository);
  }
}
