/*
 * Supplies HomeFeedService by resolving Retrofit from its provider and asking the NetworkModule
 * singleton for the service, and a null result is rejected before return.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.HomeFeedService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideHomeFeedServiceFactory implements Factory<HomeFeedService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideHomeFeedServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeFeedService get() {
    // Every get call repeats the Retrofit lookup and the module call, because this class keeps no
    // cached service.
    return provideHomeFeedService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideHomeFeedServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideHomeFeedServiceFactory(retrofitProvider);
  }

  public static HomeFeedService provideHomeFeedService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHomeFeedService(retrofit));
  }
}
