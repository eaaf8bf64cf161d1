package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.models.StockOption
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Single source of truth for the instrument search directory used by the
 * autocompletes. The lightweight static fallback below only kicks in if the
 * fetch fails or returns nothing, so autocomplete is never empty.
 */
@Singleton
class InstrumentDirectory @Inject constructor(
    private val stockService: StockService
) {
    @Volatile private var cache: List<StockOption>? = null
    private val loadLock = Mutex()

    /**
     * All tradable instruments, fetched once and memoised. An empty fetch returns
     * [FALLBACK_SYMBOLS] without caching, so the next call retries.
     */
    suspend fun load(): List<StockOption> {
        // Lock-free fast path once cached. @Volatile makes a list written under the lock visible
        // here.
        cache?.let { return it }
        return loadLock.withLock {
            // Checked again under the lock because another caller may have filled the cache while
            // this one waited, which keeps it to one fetch.
            cache ?: run {
                val fetched = withContext(Dispatchers.IO) {
                    // Any thrown failure and a null body both end as an empty list, which triggers
                    // the fallback.
                    runCatching {
                        stockService.getStocksPage(DIRECTORY_LIMIT).body()?.entries
                            ?.map {
                                StockOption(
                                    it.symbol,
                                    it.name.ifBlank { it.symbol },
                                    it.ltp,
                                    null,
                                    it.exchange
                                )
                            } ?: emptyList()
                    }.getOrElse { emptyList() }
                }
                fetched.ifEmpty { FALLBACK_SYMBOLS }.also {
                    // Identity check, not equality: a fetched list equal to the fallback is still
                    // cached, but the fallback itself never is, so the next call fetches again.
                    if (it !== FALLBACK_SYMBOLS) cache = it
                }
            }
        }
    }

    /**
     * Instruments whose symbol or name contains [query] (case-insensitive).
     * Blank query → the first [limit] entries so a screen shows suggestions on
     * focus.
     */
    fun matches(all: List<StockOption>, query: String, limit: Int = 3): List<StockOption> {
        val q = query.trim()
        // After trimming, a whitespace-only query counts as blank. With the fallback and the
        // default limit, it yields NIFTY50, BANKNIFTY and RELIANCE.
        return if (q.isBlank()) all.take(limit)
        else all.filter {
            it.symbol.contains(q, ignoreCase = true) || it.name.contains(q, ignoreCase = true)
        }.take(limit)
    }

    companion object {
        /** Max instruments to pull from the directory endpoint. */
        private const val DIRECTORY_LIMIT = 200

        /** Offline fallback of high-liquidity tickers. */
        val FALLBACK_SYMBOLS: List<StockOption> = listOf(
            StockOption("NIFTY50", "Nifty 50 Index"),
            StockOption("BANKNIFTY", "Bank Nifty Index"),
            StockOption("RELIANCE", "Reliance Industries"),
            StockOption("TCS", "Tata Consultancy Services"),
            StockOption("HDFCBANK", "HDFC Bank"),
            StockOption("INFY", "Infosys"),
            StockOption("ICICIBANK", "ICICI Bank"),
            StockOption("SBIN", "State Bank of India"),
            StockOption("BHARTIARTL", "Bharti Airtel"),
            StockOption("ITC", "ITC"),
            StockOption("LT", "Larsen & Toubro"),
            StockOption("TATAMOTORS", "Tata Motors"),
            StockOption("MARUTI", "Maruti Suzuki"),
            StockOption("WIPRO", "Wipro")
        )
    }
}
