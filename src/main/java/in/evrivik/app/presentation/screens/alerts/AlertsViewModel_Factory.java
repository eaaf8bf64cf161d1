/*
 * Builds AlertsViewModel objects for Dagger from three held providers. Each get() pulls one value
 * from every provider and passes them to newInstance, which calls the constructor directly.
 * create() is the static way to wrap the providers in a factory, and newInstance can be called on
 * its own when the service, DAO and Context are already at hand.
 */
package in.evrivik.app.presentation.screens.alerts;

import android.content.Context;

import dagger.internal.Factory;

import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.local.AlertDao;

import javax.inject.Provider;

public final class AlertsViewModel_Factory implements Factory<AlertsViewModel> {
  private final Provider<StockService> stockServiceProvider;

  private final Provider<AlertDao> alertDaoProvider;

  private final Provider<Context> contextProvider;

  public AlertsViewModel_Factory(Provider<StockService> stockServiceProvider,
      Provider<AlertDao> alertDaoProvider, Provider<Context> contextProvider) {
    this.stockServiceProvider = stockServiceProvider;
    this.alertDaoProvider = alertDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertsViewModel get() {
    // Providers are read at call time, not at construction, so each get() builds a new view model;
    // if any provider throws, no view model is created.
    return newInstance(stockServiceProvider.get(), alertDaoProvider.get(), contextProvider.get());
  }

  public static AlertsViewModel_Factory create(Provider<StockService> stockServiceProvider,
      Provider<AlertDao> alertDaoProvider, Provider<Context> contextProvider) {
    return new AlertsViewModel_Factory(stockServiceProvider, alertDaoProvider, contextProvider);
  }

  /**
   * Argument order must match the AlertsViewModel constructor; since the three parameter types
   * differ, a mismatch fails to compile.
   */
  public static AlertsViewModel newInstance(StockService stockService, AlertDao alertDao,
      Context context) {
    return new AlertsViewModel(stockService, alertDao, context);
  }
}
