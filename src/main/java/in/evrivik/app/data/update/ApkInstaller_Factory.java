/*
 * Builds ApkInstaller objects from an Android Context taken from a provider, routing get through
 * the static newInstance so both paths construct the installer the same way.
 */
package in.evrivik.app.data.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkInstaller_Factory implements Factory<ApkInstaller> {
  private final Provider<Context> contextProvider;

  public ApkInstaller_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApkInstaller get() {
    // A new installer is created on every call.
    return newInstance(contextProvider.get());
  }

  public static ApkInstaller_Factory create(Provider<Context> contextProvider) {
    return new ApkInstaller_Factory(contextProvider);
  }

  public static ApkInstaller newInstance(Context context) {
    return new ApkInstaller(context);
  }
}
