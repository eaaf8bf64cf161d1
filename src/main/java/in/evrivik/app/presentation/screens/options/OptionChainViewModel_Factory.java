/*
 * Builds OptionChainViewModel instances for Dagger from two providers, a StockService and a
 * SavedStateHandle. create wraps the providers once; each get then pulls a value from both and
 * passes them to newInstance, the single place the constructor is called.
 */
package in.evrivik.app.presentation.screens.options;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.StockService;

import javax.inject.Provider;

public final class OptionChainViewModel_Factory implements Factory<OptionChainViewModel> {
  private final Provider<StockService> stockServiceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public OptionChainViewModel_Factory(Provider<StockService> stockServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.stockServiceProvider = stockServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OptionChainViewModel get() {
    // Both providers are queried on every get, in parameter order, so nothing is resolved when the
    // factory itself is built.
    return newInstance(stockServiceProvider.get(), savedStateHandleProvider.get());
  }

  public static OptionChainViewModel_Factory create(Provider<StockService> stockServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OptionChainViewModel_Factory(stockServiceProvider, savedStateHandleProvider);
  }

  public static OptionChainViewModel newInstance(StockService stockService,
      SavedStateHandle savedStateHandle) {
    return new OptionChainViewModel(stockService, savedStateHandle);
  }
}
