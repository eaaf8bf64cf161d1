/*
 * Supplies WatchlistDao: get takes the database from its provider and passes it to
 * provideWatchlistDao, which calls the AppModule singleton and rejects a null result.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.local.EvriVikDatabase;
import in.evrivik.app.data.local.WatchlistDao;

import javax.inject.Provider;

public final class AppModule_ProvideWatchlistDaoFactory implements Factory<WatchlistDao> {
  private final Provider<EvriVikDatabase> dbProvider;

  public AppModule_ProvideWatchlistDaoFactory(Provider<EvriVikDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public WatchlistDao get() {
    return provideWatchlistDao(dbProvider.get());
  }

  public static AppModule_ProvideWatchlistDaoFactory create(Provider<EvriVikDatabase> dbProvider) {
    return new AppModule_ProvideWatchlistDaoFactory(dbProvider);
  }

  public static WatchlistDao provideWatchlistDao(EvriVikDatabase db) {
    // A null from the module method raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWatchlistDao(db));
  }
}
