/*
 * Holds everything the stock detail screen shows as one immutable value: which tab, sub-tabs and
 * chart range are selected, the data loaded for each area (quote, chart, fundamentals, options,
 * news and discussion), the watchlist flag, AI text, error and posting flags. A separate per-tab
 * status map tracks loading for each tab, and statusOf reads it with a fallback.
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.AnnouncementRow
import `in`.evrivik.app.data.models.CandleDto
import `in`.evrivik.app.data.models.Fundamentals
import `in`.evrivik.app.data.models.MarketStats
import `in`.evrivik.app.data.models.NewsItem
import `in`.evrivik.app.data.models.OptionChainResponse
import `in`.evrivik.app.data.models.OptionMetrics
import `in`.evrivik.app.data.models.PeerComparison
import `in`.evrivik.app.data.models.PivotLevels
import `in`.evrivik.app.data.models.QuarterlyResult
import `in`.evrivik.app.data.models.Shareholding
import `in`.evrivik.app.data.models.StockIdea
import `in`.evrivik.app.data.models.StockMessage
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StockTechnicals

/**
 * As a data class, changes are made with copy. The defaults describe a screen still loading on the
 * MARKET tab with a 1M range, no data yet, and null or empty fields.
 */
data class StockDetailUiState(
    val isLoading: Boolean = true,
    val selectedTab: StockTab = StockTab.MARKET,
    val analysisSub: AnalysisSubTab = AnalysisSubTab.RATING,
    val marginsSub: MarginsSubTab = MarginsSubTab.INTRADAY,
    val selectedRange: String = "1M",

    val quote: StockResult? = null,
    val marketStats: MarketStats? = null,
    val marketStatsFailed: Boolean = false,
    val pivots: PivotLevels? = null,
    val candles: List<CandleDto> = emptyList(),
    val technicals: StockTechnicals? = null,

    val fundamentals: Fundamentals? = null,
    val quarterly: List<QuarterlyResult> = emptyList(),
    val shareholding: Shareholding? = null,
    val peers: List<PeerComparison> = emptyList(),

    val optionMetrics: OptionMetrics? = null,
    val optionChain: OptionChainResponse? = null,
    val expiryDates: List<String> = emptyList(),

    val news: List<NewsItem> = emptyList(),
    val announcements: List<AnnouncementRow> = emptyList(),
    val ideas: List<StockIdea> = emptyList(),
    val messages: List<StockMessage> = emptyList(),

    val isWatchlisted: Boolean = false,
    val aiAnalysis: String? = null,
    val errorMessage: String? = null,

    val isPostingMessage: Boolean = false,

    /** Per-tab load status; every tab starts out loading. */
    val status: Map<StockTab, TabStatus> = StockTab.entries.associateWith { TabStatus.LOADING },
) {
    // Treats any tab missing from the map as LOADING. For example, if status was replaced by
    // mapOf(StockTab.MARKET to some status), every other tab reads LOADING instead of null.
    fun statusOf(tab: StockTab): TabStatus = status[tab] ?: TabStatus.LOADING
}
