/*
 * Supplies JournalService: get fetches Retrofit from the provider and delegates to
 * provideJournalService, which has the NetworkModule singleton build the service and throws
 * NullPointerException when that returns null.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.api.JournalService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideJournalServiceFactory implements Factory<JournalService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideJournalServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JournalService get() {
    return provideJournalService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideJournalServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    // create only wraps the provider, and no Retrofit is resolved until get is called.
    return new NetworkModule_ProvideJournalServiceFactory(retrofitProvider);
  }

  public static JournalService provideJournalService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJournalService(retrofit));
  }
}
