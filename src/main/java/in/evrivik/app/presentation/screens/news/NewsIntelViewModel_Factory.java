/*
 * Creates NewsIntelViewModel for Dagger from a NewsRepository. The instance path resolves the
 * repository from its provider on each get. The static newInstance lets callers that already hold
 * a repository construct the view model directly.
 */
package in.evrivik.app.presentation.screens.news;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.NewsRepository;

import javax.inject.Provider;

public final class NewsIntelViewModel_Factory implements Factory<NewsIntelViewModel> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public NewsIntelViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public NewsIntelViewModel get() {
    // The provider's get runs before construction, so any failure while resolving the repository
    // surfaces here, before the view model exists.
    return newInstance(newsRepositoryProvider.get());
  }

  public static NewsIntelViewModel_Factory create(Provider<NewsRepository> newsRepositoryProvider) {
    return new NewsIntelViewModel_Factory(newsRepositoryProvider);
  }

  public static NewsIntelViewModel newInstance(NewsRepository newsRepository) {
    return new NewsIntelViewModel(newsRepository);
  }
}
