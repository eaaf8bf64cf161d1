/*
 * Supplies IdeaService from a Retrofit instance taken through a provider; provideIdeaService calls
 * the NetworkModule singleton and passes its result through a null check.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.IdeaService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideIdeaServiceFactory implements Factory<IdeaService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideIdeaServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IdeaService get() {
    return provideIdeaService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideIdeaServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideIdeaServiceFactory(retrofitProvider);
  }

  public static IdeaService provideIdeaService(Retrofit retrofit) {
    // A null service from the module ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideIdeaService(retrofit));
  }
}
