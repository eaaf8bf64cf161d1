/*
 * Builds AppUpdateRepository objects from an Android Context obtained through a provider; get
 * resolves the context and passes it to newInstance.
 */
package in.evrivik.app.data.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateRepository_Factory implements Factory<AppUpdateRepository> {
  private final Provider<Context> contextProvider;

  public AppUpdateRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateRepository get() {
    // Each call constructs a fresh repository, so keeping a single repository instance has to
    // happen outside this factory.
    return newInstance(contextProvider.get());
  }

  public static AppUpdateRepository_Factory create(Provider<Context> contextProvider) {
    return new AppUpdateRepository_Factory(contextProvider);
  }

  public static AppUpdateRepository newInstance(Context context) {
    return new AppUpdateRepository(context);
  }
}
