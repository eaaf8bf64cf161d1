/*
 * Builds ApkDownloader objects from an Android Context supplied through a provider; get resolves
 * the context and delegates to newInstance.
 */
package in.evrivik.app.data.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkDownloader_Factory implements Factory<ApkDownloader> {
  private final Provider<Context> contextProvider;

  public ApkDownloader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApkDownloader get() {
    // The context is read at call time rather than kept in the factory, so every call yields a new
    // downloader.
    return newInstance(contextProvider.get());
  }

  public static ApkDownloader_Factory create(Provider<Context> contextProvider) {
    return new ApkDownloader_Factory(contextProvider);
  }

  public static ApkDownloader newInstance(Context context) {
    return new ApkDownloader(context);
  }
}
