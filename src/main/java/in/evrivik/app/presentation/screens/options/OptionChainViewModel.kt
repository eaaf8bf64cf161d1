/*
 * Loads an option chain for one symbol and publishes every result through a single state flow. On
 * creation it fetches market stats for the spot price, then expiry dates, and then the chain and
 * metrics for the first expiry in a separate job. Picking another expiry reloads only the chain
 * and metrics. A newer chain load cancels the one before it. Stats and expiry errors are ignored,
 * while chain errors end loading with a message.
 */
package `in`.evrivik.app.presentation.screens.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.StockService
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OptionChainViewModel @Inject constructor(
    private val stockService: StockService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read from the saved state under the key "symbol", with a fixed default when absent.
     */
    private val symbol: String = savedStateHandle["symbol"] ?: "RELIANCE"

    private val _uiState = MutableStateFlow(OptionChainUiState(symbol = symbol))
    val uiState = _uiState.asStateFlow()

    /**
     * Tracks the latest chain load so that choosing a newer expiry cancels it, and a slower, older
     * response cannot overwrite the newer chain.
     */
    private var chainJob: Job? = null

    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // Clears any earlier error so that a retry does not keep showing the previous failure.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            
            // 1. Fetch Market Stats for LTP
            try {
                // Any failure here is swallowed, leaving spotPrice at its previous or zero value.
                val statsResponse = stockService.getMarketStats(symbol)
                if (statsResponse.isSuccessful) {
                    statsResponse.body()?.data?.let { data ->
                        _uiState.value = _uiState.value.copy(
                            spotPrice = data.ltp ?: 0.0,
                            netChange = data.netChange ?: 0.0,
                            netChangePct = data.changePct ?: 0.0
                        )
                    }
                }
            } catch (e: Exception) { }

            // 2. Fetch Expiry Dates
            var firstExpiry = ""
            // firstExpiry stays "" on a failed, unsuccessful or empty response, and the chain is
            // then requested with a null expiry.
            try {
                val expiryResponse = stockService.getExpiryDates(symbol)
                if (expiryResponse.isSuccessful) {
                    val expiries = expiryResponse.body() ?: emptyList()
                    if (expiries.isNotEmpty()) {
                        firstExpiry = expiries.first()
                        _uiState.value = _uiState.value.copy(
                            expiryDates = expiries,
                            selectedExpiry = firstExpiry
                        )
                    }
                }
            } catch (e: Exception) { }

            // 3. Load Chain & Metrics
            loadChainForExpiry(firstExpiry)
        }
    }

    fun selectExpiry(expiry: String) {
        // Reselecting the current expiry is ignored so that it does not restart a load.
        if (_uiState.value.selectedExpiry == expiry) return
        _uiState.value = _uiState.value.copy(selectedExpiry = expiry, isLoading = true)
        loadChainForExpiry(expiry)
    }

    fun setFilter(filter: String) {
        // Only records the filter; contracts are left as loaded.
        _uiState.value = _uiState.value.copy(activeFilter = filter)
    }

    private fun loadChainForExpiry(expiry: String) {
        chainJob?.cancel()
        chainJob = viewModelScope.launch {
            try {
                // Fetch chain
                val chainResponse = stockService.getOptionChain(symbol, expiry.takeIf { it.isNotBlank() })
                // Metrics are requested by symbol alone, after the chain call returns, so they are
                // refetched on every expiry change.
                val metricsResponse = stockService.getOptionMetrics(symbol)
                
                val chainData = if (chainResponse.isSuccessful) chainResponse.body() else null
                val metricsData = if (metricsResponse.isSuccessful) metricsResponse.body() else null

                // A failed chain response empties the list instead of keeping the old contracts,
                // and metrics become null the same way.
                val contracts = chainData?.rows ?: emptyList()
                // When the chain omits ltp, the current spot price is used, and a zero ltp is
                // rejected in the copy below; for example, stats of 2450.0 and a chain ltp of 0.0
                // keep 2450.0.
                val ltp = chainData?.ltp ?: _uiState.value.spotPrice

                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    spotPrice = if (ltp > 0) ltp else _uiState.value.spotPrice,
                    contracts = contracts,
                    metrics = metricsData
                )
            } catch (e: Exception) {
                // Rethrown so that cancellation from a newer load or a cleared scope is not shown
                // as an error.
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message
                )
            }
        }
    }
}
