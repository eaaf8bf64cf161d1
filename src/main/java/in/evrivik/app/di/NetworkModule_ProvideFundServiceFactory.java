/*
 * Supplies FundService: the Retrofit instance comes from a provider, the NetworkModule singleton
 * builds the service, and provideFundService throws NullPointerException if that build returns
 * null.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.FundService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFundServiceFactory implements Factory<FundService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFundServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FundService get() {
    // get does nothing beyond resolving Retrofit, so how the service is built is decided entirely
    // by the module method.
    return provideFundService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideFundServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFundServiceFactory(retrofitProvider);
  }

  public static FundService provideFundService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFundService(retrofit));
  }
}
