/*
 * Backs the watchlist screen with one WatchlistUiState held in a StateFlow, built by combining the
 * stored watchlists and stock rows from the DAO with the live tick map from the price stream. Each
 * emission of that combined flow rebuilds the name-to-stocks map, refreshes idsByName, picks a
 * valid active tab and re-syncs the stream subscriptions to the symbols shown. Adding, removing,
 * restoring and creating lists only write to the DAO and leave the screen refresh to that
 * collector, so they need idsByName to have been filled by an earlier emission. Quick-trade state
 * lives in the same UI state, orders go to the account repository as paper orders, and the
 * account's cash is mirrored into userBalance.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import `in`.evrivik.app.data.local.WatchlistDao
import `in`.evrivik.app.data.local.WatchlistEntity
import `in`.evrivik.app.data.local.WatchlistStockEntity
import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.repository.InstrumentDirectory
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.data.socket.PriceStreamManager
import `in`.evrivik.app.data.socket.PriceTick
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class WatchlistViewModel @Inject constructor(
    private val watchlistDao: WatchlistDao,
    private val accountRepository: PortfolioAccountRepository,
    private val instrumentDirectory: InstrumentDirectory,
    private val priceStreamManager: PriceStreamManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Every update copies the current value and replaces it whole, so each setter changes only its
     * own fields.
     */
    private val _uiState = MutableStateFlow(WatchlistUiState())
    val uiState: StateFlow<WatchlistUiState> = _uiState.asStateFlow()

    /** watchlist name → row id, so add/remove can resolve the target list. */
    private var idsByName: Map<String, String> = emptyMap()

    /**
     * Exposes the manager's tick map as is; the combine below looks ticks up by upper-cased
     * symbol.
     */
    val livePrices: StateFlow<Map<String, PriceTick>> = priceStreamManager.ticks

    /** Upper-cased symbols currently subscribed on the price stream. */
    private var ltpSubscribed: Set<String> = emptySet()

    /**
     * The watchlist collection is launched before the balance collection; both run for the
     * ViewModel's lifetime.
     */
    init {
        loadWatchlists()
        // Track the live paper wallet balance.
        viewModelScope.launch {
            // Each account emission overwrites only userBalance, leaving list and trade state
            // untouched.
            accountRepository.state.collect { acc ->
                _uiState.value = _uiState.value.copy(userBalance = acc.cash)
            }
        }
    }

    /** Subscribes newly wanted symbols and drops those no longer shown. */
    private fun syncLtpSubscription(symbols: List<String>) {
        // Upper-casing makes case variants count as one symbol. Example: subscribed {TCS, INFY},
        // symbols [infy, SBIN] gives wanted {INFY, SBIN}, so TCS is dropped and SBIN added.
        val wanted = symbols.map { it.uppercase() }.toSet()
        val toDrop = ltpSubscribed - wanted
        val toAdd = wanted - ltpSubscribed
        // Drops go out before adds, and a call is skipped when its set is empty.
        if (toDrop.isNotEmpty()) priceStreamManager.unsubscribe(toDrop.toList())
        if (toAdd.isNotEmpty()) priceStreamManager.subscribe(toAdd.toList())
        // The record is replaced even when no stream call was made, so it always equals the last
        // wanted set.
        ltpSubscribed = wanted
    }

    override fun onCleared() {
        super.onCleared()
        // Releases every symbol this instance still holds on the shared stream.
        priceStreamManager.unsubscribe(ltpSubscribed.toList())
        ltpSubscribed = emptySet()
    }

    fun loadWatchlists() {
        // Each call starts its own coroutine and its own collection of the combined flow.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // First launch → seed sample lists; then observe everything live.
            if (watchlistDao.countWatchlists() == 0) seedDefaults()

            // combine emits once all three sources have emitted, then again on any change, so a
            // single tick re-maps every list.
            combine(
                watchlistDao.getAllWatchlists(),
                watchlistDao.getAllStocks(),
                priceStreamManager.ticks
            ) { lists, allStocks, ticks ->
                idsByName = lists.associate { it.name to it.id }
                // Stored quote values are the baseline; the live tick map
                // overrides price/change/high/low for matching symbols.
                lists.associate { list ->
                    list.name to allStocks
                        .filter { it.watchlistId == list.id }
                        .map { it.toStockResult() }
                        .map { stock -> stock.withLiveTick(ticks[stock.symbol.uppercase()]) }
                }
            }.collect { watchlistsMap ->
                if (watchlistsMap.isEmpty()) return@collect
                // Tab order follows the order of lists from getAllWatchlists; if two lists share a
                // name, associate keeps the last one.
                val names = watchlistsMap.keys.toList()
                // Keeps the current tab while its name still exists, otherwise falls back to the
                // first list; names is non-empty here because of the empty check above.
                val activeTab = _uiState.value.activeTab.takeIf { it in names } ?: names.firstOrNull() ?: _uiState.value.activeTab
                // isLoading is only cleared here, so it stays true while the DAO has no
                // watchlists.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    watchlists = watchlistsMap,
                    availableTabs = names,
                    activeTab = activeTab
                )
                // Subscribe to live ticks for every symbol across all watchlists.
                syncLtpSubscription(watchlistsMap.values.flatten().map { it.symbol })
            }
        }
    }

    /**
     * A tick applies only when present with a positive ltp. changePercent follows the tick only if
     * tick.change is non-null, so change and percent come from the same source. Example: stored
     * 100.0 with change 1.5 and 1.5%, tick ltp 102.0 with change null gives price 102.0, change
     * 1.5, percent 1.5.
     */
    private fun StockResult.withLiveTick(tick: PriceTick?): StockResult = when {
        tick == null || tick.ltp <= NO_QUOTE -> this
        else -> copy(
            price = tick.ltp,
            change = tick.change ?: change,
            changePercent = if (tick.change != null) tick.changePct else changePercent,
            high = tick.high ?: high,
            low = tick.low ?: low
        )
    }

    /**
     * Ids run wl_seed_0, wl_seed_1 and so on in map order, which also sets sortOrder. Each
     * compositeId is "listId:symbol", so a symbol shared by two lists still gets distinct rows.
     */
    private suspend fun seedDefaults() {
        createDefaultWatchlistSets().entries.forEachIndexed { idx, (name, rows) ->
            val id = "wl_seed_$idx"
            watchlistDao.insertWatchlist(WatchlistEntity(id = id, name = name, sortOrder = idx))
            watchlistDao.insertAllStocks(rows.map { stock ->
                WatchlistStockEntity(
                    compositeId = "$id:${stock.symbol}",
                    watchlistId = id,
                    symbol = stock.symbol,
                    displayName = stock.name,
                    exchange = stock.exchange,
                    price = stock.price,
                    change = stock.change,
                    changePercent = stock.changePercent,
                    sector = stock.sector
                )
            })
        }
    }

    /**
     * high and low are not stored on the row, so they stay at StockResult defaults until a tick
     * supplies them.
     */
    private fun WatchlistStockEntity.toStockResult() = StockResult(
        symbol = symbol,
        name = displayName,
        price = price,
        change = change,
        changePercent = changePercent,
        sector = sector,
        exchange = exchange
    )

    /**
     * Narrows subscriptions to the chosen list only; the next combined emission widens them again
     * to every list.
     */
    fun setActiveTab(tab: String) {
        _uiState.value = _uiState.value.copy(activeTab = tab)
        syncLtpSubscription(_uiState.value.currentList.map { it.symbol })
    }

    fun setViewMode(mode: WatchlistViewMode) {
        _uiState.value = _uiState.value.copy(viewMode = mode)
    }

    fun setSortOption(option: String) {
        _uiState.value = _uiState.value.copy(sortOption = option)
    }

    fun toggleSearch(open: Boolean) {
        // Closing clears the query, while opening keeps whatever query was already there.
        _uiState.value = _uiState.value.copy(isSearchOpen = open, searchQuery = if (!open) "" else _uiState.value.searchQuery)
    }

    fun setSearchQuery(query: String) {
        _uiState.value = _uiState.value.copy(searchQuery = query)
    }

    fun addStockToActiveWatchlist(stock: StockOption) {
        val list = _uiState.value.activeTab
        // Returns silently when the active tab is not yet in idsByName, for example before the
        // first emission.
        val listId = idsByName[list] ?: return
        viewModelScope.launch {
            if (watchlistDao.countWatchlists() <= 0) return@launch
            // Missing exchange defaults to NSE and missing price to 0.0, which equals NO_QUOTE, so
            // quick trade refuses the row until a live tick arrives.
            watchlistDao.insertStock(
                WatchlistStockEntity(
                    compositeId = "$listId:${stock.symbol}",
                    watchlistId = listId,
                    symbol = stock.symbol,
                    displayName = stock.name,
                    exchange = stock.exchange ?: "NSE",
                    price = stock.price ?: 0.0,
                    change = 0.0,
                    changePercent = 0.0,
                    sector = null
                )
            )
            // The confirmation is set only after the insert call returns.
            _uiState.value = _uiState.value.copy(tradeMessage = "Added ${stock.symbol} to $list")
        }
    }

    fun removeStock(symbol: String) {
        val list = _uiState.value.activeTab
        // The list is resolved from the active tab when the call is made.
        val listId = idsByName[list] ?: return
        viewModelScope.launch {
            // Flow collector refreshes the visible watchlist automatically.
            watchlistDao.deleteSymbolFrom(listId, symbol)
        }
    }

    fun restoreStock(stock: StockResult, index: Int) {
        // The index is unused; the stock is simply re-inserted.
        val list = _uiState.value.activeTab
        // Re-inserts into whichever tab is active now, which can differ from the list the stock
        // was removed from.
        val listId = idsByName[list] ?: return
        viewModelScope.launch {
            watchlistDao.insertStock(
                WatchlistStockEntity(
                    compositeId = "$listId:${stock.symbol}",
                    watchlistId = listId,
                    symbol = stock.symbol,
                    displayName = stock.name,
                    exchange = stock.exchange,
                    price = stock.price,
                    change = stock.change,
                    changePercent = stock.changePercent,
                    sector = stock.sector
                )
            )
        }
    }

    // Quick Trade handling
    fun openQuickTrade(stock: StockResult, type: QuickTradeType) {
        // A price at or below NO_QUOTE means neither a stored nor a live quote is available.
        if (stock.price <= NO_QUOTE) {
            _uiState.value = _uiState.value.copy(tradeMessage = "No live quote for ${stock.symbol} yet — order not placed.")
            return
        }
        // Default size: a price of 2500.0 gives 10 shares, while 1500.0 or exactly 2000.0 gives
        // 25. Product and order type keep their previous values.
        _uiState.value = _uiState.value.copy(
            quickTradeStock = stock,
            quickTradeType = type,
            quickTradeQuantity = if (stock.price > 2000.0) 10 else 25,
            quickTradeLimitPrice = stock.price
        )
    }

    fun closeQuickTrade() {
        _uiState.value = _uiState.value.copy(quickTradeStock = null)
    }

    fun setQuickTradeProduct(product: String) {
        _uiState.value = _uiState.value.copy(quickTradeProduct = product)
    }

    fun setQuickTradeOrderType(orderType: String) {
        _uiState.value = _uiState.value.copy(quickTradeOrderType = orderType)
    }

    fun setQuickTradeQuantity(qty: Int) {
        // Quantity never drops below 1, so 0 or negative input becomes 1.
        _uiState.value = _uiState.value.copy(quickTradeQuantity = qty.coerceAtLeast(1))
    }

    fun adjustQuickTradeQuantity(delta: Int) {
        val quantity = _uiState.value.quickTradeQuantity
        // Example: quantity 3 with delta -5 gives -2, which is raised to 1.
        _uiState.value = _uiState.value.copy(quickTradeQuantity = (quantity + delta).coerceAtLeast(1))
    }

    /**
     * Blank queries return without loading the directory; otherwise at most 25 matches come back.
     */
    suspend fun searchCandidates(query: String): List<StockOption> =
        if (query.isBlank()) emptyList()
        else instrumentDirectory.let { source -> source.matches(source.load(), query, limit = 25) }

    /**
     * Books a paper order through the account repository and reports the
     * outcome (filled or insufficient margin) through [onSuccess].
     */
    fun executeQuickTrade(onSuccess: (String) -> Unit) {
        // Does nothing unless a quick-trade sheet is open.
        val stock = _uiState.value.quickTradeStock ?: return
        val type = _uiState.value.quickTradeType
        val qty = _uiState.value.quickTradeQuantity
        val product = _uiState.value.quickTradeProduct

        // Uses the price of the StockResult captured when the sheet opened; quickTradeLimitPrice
        // and quickTradeOrderType are not passed.
        val ok = accountRepository.placeLocalPaperOrder(
            stock.symbol, if (type == QuickTradeType.BUY) "BUY" else "SELL", qty, stock.price
        )
        val side = if (type == QuickTradeType.BUY) "BOUGHT" else "SOLD"
        val msg = if (ok) "$side $qty shares of ${stock.symbol} ($product) @ ₹${"%.2f".format(stock.price)} — paper position booked"
                  else "Insufficient available margin for $qty ${stock.symbol}"
        // The sheet closes and onSuccess receives the message whether the order filled or was
        // refused.
        closeQuickTrade()
        _uiState.value = _uiState.value.copy(tradeMessage = msg)
        onSuccess(msg)
    }

    fun clearTradeMessage() {
        _uiState.value = _uiState.value.copy(tradeMessage = null)
    }

    fun addNewWatchlist(name: String) {
        if (name.isBlank()) return
        val trimmedName = name.trim()
        // The duplicate check uses the trimmed name and is case-sensitive.
        if (_uiState.value.availableTabs.contains(trimmedName)) return
        viewModelScope.launch {
            // The id comes from the current time in milliseconds, and sortOrder is the tab count
            // when the coroutine runs.
            watchlistDao.insertWatchlist(
                WatchlistEntity(
                    id = "wl_${System.currentTimeMillis()}",
                    name = trimmedName,
                    sortOrder = _uiState.value.availableTabs.size
                )
            )
            // Switch to the new list; the Flow collector adds it to the tabs.
            _uiState.value = _uiState.value.copy(activeTab = trimmedName, tradeMessage = "Created watchlist '$trimmedName'")
        }
    }

    companion object {
        /**
         * Prices at or below this value are treated as having no quote.
         */
        const val NO_QUOTE = 0.0

        /**
         * Seeded rows carry price 0.0, so they show no quote until ticks arrive.
         */
        fun createDefaultWatchlistSets(): Map<String, List<StockResult>> {
            // Symbols missing from the fallback directory are skipped.
            fun rows(vararg symbols: String): List<StockResult> = symbols.mapNotNull { symbol ->
                InstrumentDirectory.FALLBACK_SYMBOLS
                    .firstOrNull { it.symbol == symbol }
                    ?.let { StockResult(it.symbol, it.name, 0.0, 0.0, 0.0, exchange = "NSE") }
            }

            // mapOf keeps insertion order, so Nifty Core becomes wl_seed_0 and sorts first.
            return mapOf(
                "Nifty Core" to rows("RELIANCE", "TCS", "HDFCBANK", "INFY", "ICICIBANK"),
                "F&O High Beta" to rows("TATAMOTORS", "MARUTI", "LT", "SBIN"),
                "Banking Leaders" to rows("HDFCBANK", "ICICIBANK", "SBIN"),
                "Tech & IT" to rows("TCS", "INFY", "WIPRO"),
                "Breakout Radar" to rows("RELIANCE", "BHARTIARTL", "ITC")
            )
        }
    }
}
