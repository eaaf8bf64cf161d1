/*
 * Builds a TelegramViewModel for Dagger. The stored provider supplies a TelegramRepository on each
 * get() call, and newInstance passes it directly to the constructor.
 */
package in.evrivik.app.presentation.screens.telegram;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.TelegramRepository;

import javax.inject.Provider;

public final class TelegramViewModel_Factory implements Factory<TelegramViewModel> {
  private final Provider<TelegramRepository> repositoryProvider;

  public TelegramViewModel_Factory(Provider<TelegramRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TelegramViewModel get() {
    // The repository is resolved anew on each call, so whether it is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static TelegramViewModel_Factory create(
      Provider<TelegramRepository> repositoryProvider) {
    return new TelegramViewModel_Factory(repositoryProvider);
  }

  public static TelegramViewModel newInstance(TelegramRepository repository) {
    return new TelegramViewModel(repository);
  }
}
