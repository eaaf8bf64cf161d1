/*
 * Supplies CommunityService by resolving Retrofit through a provider and calling the NetworkModule
 * singleton's provideCommunityService with it. get and the static method follow one path, which
 * ends in a null check.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.CommunityService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCommunityServiceFactory implements Factory<CommunityService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCommunityServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityService get() {
    return provideCommunityService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCommunityServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCommunityServiceFactory(retrofitProvider);
  }

  public static CommunityService provideCommunityService(Retrofit retrofit) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so this method either throws or returns a non-null service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommunityService(retrofit));
  }
}
