/*
 * Builds AlertWorker objects by combining a Context and WorkerParameters supplied at call time
 * with an AlertDao and MarketService drawn from providers. It does not implement the plain
 * provider interface, because get needs the two runtime arguments; the assisted factory
 * implementation calls get once for each worker.
 */
package in.evrivik.app.data.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import in.evrivik.app.data.api.MarketService;
import in.evrivik.app.data.local.AlertDao;

import javax.inject.Provider;

public final class AlertWorker_Factory {
  private final Provider<AlertDao> alertDaoProvider;

  private final Provider<MarketService> marketServiceProvider;

  public AlertWorker_Factory(Provider<AlertDao> alertDaoProvider,
      Provider<MarketService> marketServiceProvider) {
    this.alertDaoProvider = alertDaoProvider;
    this.marketServiceProvider = marketServiceProvider;
  }

  public AlertWorker get(Context context, WorkerParameters workerParams) {
    // The DAO and service providers are resolved on every call and passed in the order the
    // constructor expects after the two runtime arguments.
    return newInstance(context, workerParams, alertDaoProvider.get(), marketServiceProvider.get());
  }

  public static AlertWorker_Factory create(Provider<AlertDao> alertDaoProvider,
      Provider<MarketService> marketServiceProvider) {
    return new AlertWorker_Factory(alertDaoProvider, marketServiceProvider);
  }

  public static AlertWorker newInstance(Context context, WorkerParameters workerParams,
      AlertDao alertDao, MarketService marketService) {
    return new AlertWorker(context, workerParams, alertDao, marketService);
  }
}
