/*
 * Builds IdeaDetailViewModel for Dagger from three providers: a SavedStateHandle, an IdeaService
 * and a SocketManager. get resolves all three in that order and passes them to newInstance, which
 * calls the view model constructor. create is a static form of the constructor.
 */
package in.evrivik.app.presentation.screens.ideas;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.socket.SocketManager;

import javax.inject.Provider;

public final class IdeaDetailViewModel_Factory implements Factory<IdeaDetailViewModel> {
  /**
   * The SavedStateHandle arrives through a provider like the services, so it is resolved together
   * with them on each get call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  private final Provider<SocketManager> socketManagerProvider;

  public IdeaDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IdeaService> ideaServiceProvider, Provider<SocketManager> socketManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.socketManagerProvider = socketManagerProvider;
  }

  @Override
  public IdeaDetailViewModel get() {
    // Asks every provider again on each call and returns a new view model. The factory caches
    // nothing, and an exception from an earlier provider stops the later providers from being
    // asked.
    return newInstance(savedStateHandleProvider.get(), ideaServiceProvider.get(), socketManagerProvider.get());
  }

  public static IdeaDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IdeaService> ideaServiceProvider, Provider<SocketManager> socketManagerProvider) {
    return new IdeaDetailViewModel_Factory(savedStateHandleProvider, ideaServiceProvider, socketManagerProvider);
  }

  public static IdeaDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      IdeaService ideaService, SocketManager socketManager) {
    return new IdeaDetailViewModel(savedStateHandle, ideaService, socketManager);
  }
}
