/*
 * Builds NotificationsViewModel for Dagger from a NotificationService and a SocketManager. get
 * asks both providers for instances on every call. newInstance passes them to the constructor with
 * the service first and the socket manager second.
 */
package in.evrivik.app.presentation.screens.notifications;

import dagger.internal.Factory;

import in.evrivik.app.data.api.NotificationService;
import in.evrivik.app.data.socket.SocketManager;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Source of the SocketManager handed to each new view model. Any sharing of one socket across
   * view models comes from this provider's scope, not from this factory.
   */
  private final Provider<SocketManager> socketManagerProvider;

  public NotificationsViewModel_Factory(
      Provider<NotificationService> notificationServiceProvider,
      Provider<SocketManager> socketManagerProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.socketManagerProvider = socketManagerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // The arguments are evaluated left to right, so the notification service is resolved before
    // the socket manager.
    return newInstance(notificationServiceProvider.get(), socketManagerProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<SocketManager> socketManagerProvider) {
    return new NotificationsViewModel_Factory(notificationServiceProvider, socketManagerProvider);
  }

  public static NotificationsViewModel newInstance(NotificationService notificationService,
      SocketManager socketManager) {
    return new NotificationsViewModel(notificationService, socketManager);
  }
}
