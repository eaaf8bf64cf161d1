/*
 * Builds SocketManager objects from an OkHttpClient obtained through a provider, with get and the
 * static newInstance sharing one constructor call.
 */
package in.evrivik.app.data.socket;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SocketManager_Factory implements Factory<SocketManager> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public SocketManager_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SocketManager get() {
    // Each call resolves the client again and constructs a fresh manager; whether the client
    // itself is shared depends on the provider.
    return newInstance(okHttpClientProvider.get());
  }

  public static SocketManager_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new SocketManager_Factory(okHttpClientProvider);
  }

  public static SocketManager newInstance(OkHttpClient okHttpClient) {
    return new SocketManager(okHttpClient);
  }
}
