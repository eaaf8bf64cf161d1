/*
 * Supplies AlertService: get resolves Retrofit from its provider, then provideAlertService asks
 * the NetworkModule singleton for the service and refuses a null result with a
 * NullPointerException. A fresh Retrofit lookup happens on every get call, and whether the service
 * is new each time depends on the module.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.AlertService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAlertServiceFactory implements Factory<AlertService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAlertServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AlertService get() {
    return provideAlertService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAlertServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAlertServiceFactory(retrofitProvider);
  }

  public static AlertService provideAlertService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAlertService(retrofit));
  }
}
