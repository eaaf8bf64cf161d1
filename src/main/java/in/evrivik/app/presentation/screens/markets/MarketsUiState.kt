/*
 * Holds one immutable snapshot of the markets screen: tab, sub-tab and search selections, the
 * fetched market lists, and the loading and market-open flags, with allStocks merging the three
 * stock lists.
 */
package `in`.evrivik.app.presentation.screens.markets

import `in`.evrivik.app.data.models.FiiDiiFlowRow
import `in`.evrivik.app.data.models.GlobalIndexQuote
import `in`.evrivik.app.data.models.IndexData
import `in`.evrivik.app.data.models.MarketStripRow
import `in`.evrivik.app.data.models.SectorData
import `in`.evrivik.app.data.models.StockResult

/**
 * The defaults form an empty starting state in which isLoading and loaded are both false, so the
 * two flags are tracked separately.
 */
data class MarketsUiState(
    val isLoading: Boolean = false,
    val selectedScreenTab: MarketScreenTab = MarketScreenTab.PULSE,
    val selectedTab: Int = 0,
    val selectedStockSubTab: Int = 0,
    val searchQuery: String = "",
    val indices: List<IndexData> = emptyList(),
    val sectors: List<SectorData> = emptyList(),
    val gainers: List<StockResult> = emptyList(),
    val losers: List<StockResult> = emptyList(),
    val volumeLeaders: List<StockResult> = emptyList(),
    val fiiDiiFlows: List<FiiDiiFlowRow> = emptyList(),
    val marketStrip: List<MarketStripRow> = emptyList(),
    val globalMarkets: List<GlobalIndexQuote> = emptyList(),
    val loaded: Boolean = false,
    val isMarketOpen: Boolean = false
) {
    /**
     * This is recomputed on every access by concatenating gainers, losers and volumeLeaders, and
     * distinctBy keeps the first entry per symbol. For example, gainers [A, B], losers [C] and
     * volumeLeaders [B, D] give [A, B, C, D], with B taken from gainers.
     */
    val allStocks: List<StockResult> get() = (gainers + losers + volumeLeaders).distinctBy { it.symbol }
}
