/*
 * Runs a debounced instrument search and publishes the results through one StateFlow. Each query
 * change cancels the previous search job, waits 250 ms, searches, attaches prices from one batched
 * quotes call, and publishes the rows. It then fetches individual prices, concurrently, for
 * unpriced rows among the top eight. Newer queries and reset() cancel the job, so older work
 * cannot overwrite newer state. pick() returns an item to the caller, first trying one price fetch
 * if the item has no price.
 */
package `in`.evrivik.app.presentation.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.StockService
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class InstrumentPickerViewModel @Inject constructor(
    private val stockService: StockService,
) : ViewModel() {

    private val _state = MutableStateFlow(InstrumentSearchState())
    val state: StateFlow<InstrumentSearchState> = _state.asStateFlow()

    /**
     * Price fills run inside this job through coroutineScope, so cancelling it also stops them.
     */
    private var searchJob: Job? = null

    /** Update the query; searches with a short debounce. */
    fun onQueryChange(query: String) {
        _state.update { it.copy(query = query, error = null) }
        searchJob?.cancel()
        val q = query.trim()
        // A blank or whitespace-only query clears the rows and makes no request. The earlier job
        // is already cancelled, so no late results land.
        if (q.isEmpty()) {
            _state.update { it.copy(results = emptyList(), loading = false) }
            return
        }
        searchJob = viewModelScope.launch {
            // A keystroke within 250 ms cancels the job here, so no request is sent.
            delay(250) // debounce: one search per pause, not per keystroke
            _state.update { it.copy(loading = true) }
            try {
                val response = stockService.searchStocks(q, 12)
                if (!response.isSuccessful) {
                    _state.update {
                        it.copy(loading = false, results = emptyList(),
                            error = "Search is unavailable right now (${response.code()}).")
                    }
                    return@launch
                }
                val matches = response.body()?.data.orEmpty()
                    .filter { it.symbol.isNotBlank() }

                // LTPs from the quotes endpoint (one call); failures leave the map empty.
                val cacheQuotes = if (matches.isEmpty()) emptyMap() else try {
                    // Both sides are uppercased, so a symbol such as "infy" matches a quote keyed
                    // "INFY".
                    stockService.getQuotes(matches.joinToString(",") { it.symbol })
                        .body()?.data.orEmpty()
                        .filter { it.available }
                        .associateBy { it.symbol.uppercase() }
                } catch (e: CancellationException) {
                    // Rethrown so cancellation by a newer query is not turned into an empty map.
                    throw e
                } catch (e: Exception) {
                    emptyMap()
                }

                val instruments = matches.map { m ->
                    val quote = cacheQuotes[m.symbol.uppercase()]
                    // The quote price wins whenever it is non-null; lastPrice is used only when
                    // the quote or its ltp is missing. So a quote ltp of 0.0 gives null, not
                    // lastPrice. Any zero, negative, NaN or infinite price leaves the row
                    // unpriced.
                    val ltp = (quote?.ltp ?: m.lastPrice)?.takeIf { it.finitePositive() }
                    // previousClose is true only when the price came from a quote whose source is
                    // PREVIOUS_CLOSE.
                    PickedInstrument(
                        symbol = m.symbol,
                        displayName = m.displayName?.takeIf { it.isNotBlank() } ?: m.name.ifBlank { null },
                        ltp = ltp,
                        previousClose = ltp != null && quote?.ltp != null && quote.priceSource == "PREVIOUS_CLOSE",
                    )
                }
                // Rows are published before the price fills, so the list shows without waiting for
                // them.
                _state.update { it.copy(loading = false, results = instruments) }

                // Fill prices for the top rows the quotes call had none for.
                val missing = instruments.take(8).filter { it.ltp == null }.map { it.symbol }
                // This suspends until every fill finishes. fetchSinglePrice catches its own
                // failures, so one failed symbol does not cancel the others.
                fillMissingPrices(missing)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.update {
                    it.copy(loading = false, results = emptyList(),
                        error = "Couldn't reach search. Check your connection and try again.")
                }
            }
        }
    }

    /** One per-symbol price fetch per unresolved row, run concurrently. */
    private suspend fun fillMissingPrices(symbols: List<String>) {
        coroutineScope {
            for (symbol in symbols) {
                launch {
                    val resolved = fetchSinglePrice(symbol) ?: return@launch
                    // Each fill is applied to the current state and only to rows that are still
                    // unpriced, matched by symbol.
                    _state.update { s ->
                        s.copy(results = s.results.map { row ->
                            if (row.symbol == symbol && row.ltp == null)
                                row.copy(ltp = resolved.first, previousClose = resolved.second)
                            else row
                        })
                    }
                }
            }
        }
    }

    /** Returns (price, isPreviousCloseHeuristic) or null on failure; cancellation is rethrown. */
    private suspend fun fetchSinglePrice(symbol: String): Pair<Double, Boolean>? { return try {
        // The body is read as an untyped map, and any other shape counts as no price.
        val payload = stockService.getStockPrice(symbol).body() as? Map<*, *>
        // ltp is preferred over price, and a non-numeric value falls through.
        val price = (payload?.get("ltp") as? Number)?.toDouble()
            ?: (payload?.get("price") as? Number)?.toDouble()
            ?: return null
        if (!price.finitePositive()) return null
        val ts = (payload?.get("timestamp") as? Number)?.toLong()
        // The timestamp is compared as epoch milliseconds. A value 6 minutes old gives 360000 ≥
        // 300000, so the result is flagged as previous close. A missing timestamp is also flagged.
        val fresh = ts != null && System.currentTimeMillis() - ts < LIVE_WINDOW_MS
        price to !fresh
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    } }

    /** Select an instrument, fetching a price first if it has none. */
    fun pick(item: PickedInstrument, onPick: (PickedInstrument) -> Unit) {
        // An item that already has a price is handed over at once, with no coroutine.
        if (item.ltp != null) {
            onPick(item)
            return
        }
        // No search price: one more best-effort price call before handing it on.
        viewModelScope.launch {
            // If the fetch fails, the item is handed over without a price. This job is not
            // searchJob, so reset() does not cancel it.
            val resolved = fetchSinglePrice(item.symbol)
            onPick(
                if (resolved != null) item.copy(ltp = resolved.first, previousClose = resolved.second)
                else item
            )
        }
    }

    /** Clear state for a fresh picker presentation. */
    fun reset() {
        searchJob?.cancel()
        // Replacing the whole value drops the query, rows, loading flag and error together.
        _state.value = InstrumentSearchState()
    }

    private fun Double.finitePositive(): Boolean =
        !isNaN() && !isInfinite() && this > 0

    private companion object {
        /** Prices with a timestamp older than 5 minutes count as not live. */
        const val LIVE_WINDOW_MS = 5 * 60_000L
    }
}
