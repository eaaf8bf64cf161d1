/*
 * Supplies SearchRecentDao by taking the database from a provider and asking the AppModule
 * singleton instance for the DAO. get and the static provideSearchRecentDao share the same path,
 * and the result is checked for null before it is returned.
 */
package in.evrivik.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.evrivik.app.data.local.EvriVikDatabase;
import in.evrivik.app.data.local.SearchRecentDao;

import javax.inject.Provider;

public final class AppModule_ProvideSearchRecentDaoFactory implements Factory<SearchRecentDao> {
  private final Provider<EvriVikDatabase> dbProvider;

  public AppModule_ProvideSearchRecentDaoFactory(Provider<EvriVikDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SearchRecentDao get() {
    return provideSearchRecentDao(dbProvider.get());
  }

  public static AppModule_ProvideSearchRecentDaoFactory create(
      Provider<EvriVikDatabase> dbProvider) {
    return new AppModule_ProvideSearchRecentDaoFactory(dbProvider);
  }

  public static SearchRecentDao provideSearchRecentDao(EvriVikDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null DAO fails here rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSearchRecentDao(db));
  }
}
