/*
 * Supplies ModerationService: get takes Retrofit from its provider and calls
 * provideModerationService, which asks the NetworkModule singleton for the service and throws
 * NullPointerException if it gets null.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.ModerationService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideModerationServiceFactory implements Factory<ModerationService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideModerationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModerationService get() {
    // Nothing is cached, so each call repeats the Retrofit lookup and the module call, and any
    // sharing of one service instance has to come from the module or the provider.
    return provideModerationService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideModerationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideModerationServiceFactory(retrofitProvider);
  }

  public static ModerationService provideModerationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideModerationService(retrofit));
  }
}
