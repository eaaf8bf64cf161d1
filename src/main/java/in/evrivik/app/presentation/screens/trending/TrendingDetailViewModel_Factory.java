/*
 * Builds a TrendingDetailViewModel from a SavedStateHandle and a TrendingRepository. The
 * constructor only stores the two providers. Each get() then reads both providers in that order
 * and passes the values to newInstance, which calls the view model constructor, so every call
 * yields a new view model.
 */
package in.evrivik.app.presentation.screens.trending;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.TrendingRepository;

import javax.inject.Provider;

public final class TrendingDetailViewModel_Factory implements Factory<TrendingDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TrendingRepository> trendingRepositoryProvider;

  public TrendingDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrendingRepository> trendingRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.trendingRepositoryProvider = trendingRepositoryProvider;
  }

  @Override
  public TrendingDetailViewModel get() {
    // The providers are read here rather than in the constructor, so dependencies are looked up
    // when a view model is requested, not when the factory is built.
    return newInstance(savedStateHandleProvider.get(), trendingRepositoryProvider.get());
  }

  public static TrendingDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrendingRepository> trendingRepositoryProvider) {
    return new TrendingDetailViewModel_Factory(savedStateHandleProvider, trendingRepositoryProvider);
  }

  public static TrendingDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      TrendingRepository trendingRepository) {
    return new TrendingDetailViewModel(savedStateHandle, trendingRepository);
  }
}
