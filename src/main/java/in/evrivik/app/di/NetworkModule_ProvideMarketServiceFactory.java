/*
 * Supplies MarketService by resolving Retrofit through a provider and passing it to the
 * NetworkModule singleton, whose result is checked for null before return.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.MarketService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMarketServiceFactory implements Factory<MarketService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMarketServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MarketService get() {
    // Because get goes through the static method, callers with a ready Retrofit and callers using
    // get both pass the same null check.
    return provideMarketService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMarketServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMarketServiceFactory(retrofitProvider);
  }

  public static MarketService provideMarketService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMarketService(retrofit));
  }
}
