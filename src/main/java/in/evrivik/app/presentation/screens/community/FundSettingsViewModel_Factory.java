/*
 * Builds FundSettingsViewModel from five injected dependencies. Each dependency arrives as a
 * Provider that the constructor stores without calling. Every get() resolves all five, left to
 * right, and forwards them to newInstance, which runs the ViewModel constructor, so each call
 * returns a fresh ViewModel. create() and newInstance are static entry points for callers that
 * hold providers or resolved values respectively.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.TelegramApiService;
import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.domain.auth.AuthManager;

import javax.inject.Provider;

public final class FundSettingsViewModel_Factory implements Factory<FundSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CommunityRepository> repositoryProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<TelegramApiService> telegramApiProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Stores the providers only; resolving waits until get(), so the factory can be built before the
   * dependencies are ready.
   */
  public FundSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> repositoryProvider,
      Provider<FundService> fundServiceProvider, Provider<TelegramApiService> telegramApiProvider,
      Provider<AuthManager> authManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.telegramApiProvider = telegramApiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Providers are asked on every call, not cached, and an exception from any of them ends the call
   * before the ViewModel is constructed.
   */
  @Override
  public FundSettingsViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), fundServiceProvider.get(), telegramApiProvider.get(), authManagerProvider.get());
  }

  public static FundSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> repositoryProvider,
      Provider<FundService> fundServiceProvider, Provider<TelegramApiService> telegramApiProvider,
      Provider<AuthManager> authManagerProvider) {
    return new FundSettingsViewModel_Factory(savedStateHandleProvider, repositoryProvider, fundServiceProvider, telegramApiProvider, authManagerProvider);
  }

  /**
   * Arguments are forwarded positionally to the constructor. Because the five parameter types are
   * distinct, passing them out of order is a compile error.
   */
  public static FundSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      CommunityRepository repository, FundService fundService, TelegramApiService telegramApi,
      AuthManager authManager) {
    return new FundSettingsViewModel(savedStateHandle, repository, fundService, telegramApi, authManager);
  }
}
