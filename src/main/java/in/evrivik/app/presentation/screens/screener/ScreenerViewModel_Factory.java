/*
 * Builds a ScreenerViewModel for Dagger. The stored provider is asked for a ScreenerRepository on
 * each get() call, and newInstance passes that repository straight to the constructor.
 */
package in.evrivik.app.presentation.screens.screener;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.ScreenerRepository;

import javax.inject.Provider;

public final class ScreenerViewModel_Factory implements Factory<ScreenerViewModel> {
  private final Provider<ScreenerRepository> repositoryProvider;

  public ScreenerViewModel_Factory(Provider<ScreenerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScreenerViewModel get() {
    // Each call resolves the repository anew, so whether view models share one repository depends
    // on how the provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static ScreenerViewModel_Factory create(
      Provider<ScreenerRepository> repositoryProvider) {
    return new ScreenerViewModel_Factory(repositoryProvider);
  }

  public static ScreenerViewModel newInstance(ScreenerRepository repository) {
    return new ScreenerViewModel(repository);
  }
}
