/*
 * Builds a TrendingFeedViewModel from its one dependency, a TrendingRepository. create() and the
 * constructor only store the provider. Each get() reads the provider at that moment and passes the
 * value to newInstance, so every call constructs a new view model. newInstance can also be called
 * directly with a repository that is already resolved.
 */
package in.evrivik.app.presentation.screens.trending;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.TrendingRepository;

import javax.inject.Provider;

public final class TrendingFeedViewModel_Factory implements Factory<TrendingFeedViewModel> {
  private final Provider<TrendingRepository> trendingRepositoryProvider;

  public TrendingFeedViewModel_Factory(Provider<TrendingRepository> trendingRepositoryProvider) {
    this.trendingRepositoryProvider = trendingRepositoryProvider;
  }

  @Override
  public TrendingFeedViewModel get() {
    return newInstance(trendingRepositoryProvider.get());
  }

  public static TrendingFeedViewModel_Factory create(
      Provider<TrendingRepository> trendingRepositoryProvider) {
    return new TrendingFeedViewModel_Factory(trendingRepositoryProvider);
  }

  public static TrendingFeedViewModel newInstance(TrendingRepository trendingRepository) {
    return new TrendingFeedViewModel(trendingRepository);
  }
}
