/*
 * Implements the AlertWorker factory interface by forwarding each create call to an
 * AlertWorker_Factory, which adds the injected dependencies to the runtime Context and
 * WorkerParameters. The static methods wrap one new implementation in an instance provider, so
 * that provider hands back the same object on every request.
 */
package in.evrivik.app.data.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AlertWorker_AssistedFactory_Impl implements AlertWorker_AssistedFactory {
  private final AlertWorker_Factory delegateFactory;

  AlertWorker_AssistedFactory_Impl(AlertWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AlertWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Both static methods build the same wrapped implementation and differ only in the provider type
   * they return.
   */
  public static Provider<AlertWorker_AssistedFactory> create(AlertWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AlertWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AlertWorker_AssistedFactory> createFactoryProvider(
      AlertWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AlertWorker_AssistedFactory_Impl(delegateFactory));
  }
}
