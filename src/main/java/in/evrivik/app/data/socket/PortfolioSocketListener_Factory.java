/*
 * Builds PortfolioSocketListener objects from a SocketManager supplied through a provider. get
 * resolves the provider and hands off to newInstance, which holds the only constructor call.
 */
package in.evrivik.app.data.socket;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PortfolioSocketListener_Factory implements Factory<PortfolioSocketListener> {
  private final Provider<SocketManager> socketManagerProvider;

  public PortfolioSocketListener_Factory(Provider<SocketManager> socketManagerProvider) {
    this.socketManagerProvider = socketManagerProvider;
  }

  @Override
  public PortfolioSocketListener get() {
    // The provider is queried on each get call, not at construction, so every call makes a new
    // listener.
    return newInstance(socketManagerProvider.get());
  }

  public static PortfolioSocketListener_Factory create(
      Provider<SocketManager> socketManagerProvider) {
    return new PortfolioSocketListener_Factory(socketManagerProvider);
  }

  public static PortfolioSocketListener newInstance(SocketManager socketManager) {
    return new PortfolioSocketListener(socketManager);
  }
}
