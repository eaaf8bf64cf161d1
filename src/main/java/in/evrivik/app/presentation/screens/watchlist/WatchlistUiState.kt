/*
 * Holds one read-only snapshot of the watchlist screen: its tabs, sorting, view mode, search and
 * quick-trade form.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import `in`.evrivik.app.data.models.StockResult

data class WatchlistUiState(
    val isLoading: Boolean = false,
    val activeTab: String = "Nifty Core",
    val availableTabs: List<String> = listOf("Nifty Core", "F&O High Beta", "Banking Leaders", "Tech & IT", "Breakout Radar"),
    val watchlists: Map<String, List<StockResult>> = emptyMap(),
    val sortOption: String = "A–Z",
    val viewMode: WatchlistViewMode = WatchlistViewMode.DETAILED,
    val searchQuery: String = "",
    val isSearchOpen: Boolean = false,
    val quickTradeStock: StockResult? = null,
    val quickTradeType: QuickTradeType = QuickTradeType.BUY,
    val quickTradeProduct: String = "INTRADAY",
    val quickTradeOrderType: String = "MARKET",
    val quickTradeQuantity: Int = 25,
    val quickTradeLimitPrice: Double = 0.0,
    val userBalance: Double = 0.0,
    val tradeMessage: String? = null,
) {
    /**
     * Finds the active tab's list; a tab with no entry in watchlists yields an empty list, as
     * every tab does under the default empty map.
     */
    val currentList: List<StockResult> get() = watchlists[activeTab] ?: emptyList()
}
