/*
 * Dagger factory for InstrumentPickerViewModel that keeps a provider of StockService. Each get()
 * call asks the provider for a StockService and passes it to newInstance, which constructs a new
 * view model on every call.
 */
package in.evrivik.app.presentation.components;

import dagger.internal.Factory;

import in.evrivik.app.data.api.StockService;

import javax.inject.Provider;

public final class InstrumentPickerViewModel_Factory implements Factory<InstrumentPickerViewModel> {
  private final Provider<StockService> stockServiceProvider;

  public InstrumentPickerViewModel_Factory(Provider<StockService> stockServiceProvider) {
    this.stockServiceProvider = stockServiceProvider;
  }

  @Override
  public InstrumentPickerViewModel get() {
    return newInstance(stockServiceProvider.get());
  }

  /**
   * Wraps the provider without calling it, so no StockService is requested until get().
   */
  public static InstrumentPickerViewModel_Factory create(
      Provider<StockService> stockServiceProvider) {
    return new InstrumentPickerViewModel_Factory(stockServiceProvider);
  }

  /**
   * Lets a caller that already has a StockService build the view model without going through a
   * provider.
   */
  public static InstrumentPickerViewModel newInstance(StockService stockService) {
    return new InstrumentPickerViewModel(stockService);
  }
}
