/*
 * Holds the whole home screen's state as one immutable value: account figures, market lists,
 * community feeds, global market data and status flags. Because it is a data class, a change means
 * building a new instance, for example with the generated copy(). Two states compare equal field
 * by field, list contents included.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.AgentRecommendation
import `in`.evrivik.app.data.models.FiiDiiFlowRow
import `in`.evrivik.app.data.models.GlobalIndexQuote
import `in`.evrivik.app.data.models.IndexData
import `in`.evrivik.app.data.models.MarketBreadth
import `in`.evrivik.app.data.models.MarketStripRow
import `in`.evrivik.app.data.models.MoverRow
import `in`.evrivik.app.data.models.SectorData
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.presentation.screens.trending.TrendingPostUi

/**
 * Every parameter has a default, so HomeUiState() is a blank state. In it, isLoading is false and
 * every figure is 0.0 or 0. Every list is empty, user, performance, tradeAlertNotification and
 * errorMessage are null, and breadth is a default MarketBreadth. A zero netWorth or an empty
 * gainers list therefore looks the same whether the data is missing or really zero. Within this
 * state, flags such as isLoading and aiStudiesLoaded are what tell these cases apart.
 */
data class HomeUiState(
    // Foundational
    val isLoading: Boolean = false,
    val isDisconnected: Boolean = false,
    val isOffline: Boolean = false,
    val tradeAlertNotification: String? = null,
    val user: User? = null,

    // Financial Metrics
    val netWorth: Double = 0.0,
    val livePnl: Double = 0.0,
    val todayPnlPct: Double = 0.0,
    val availableMargin: Double = 0.0,
    val utilisedMargin: Double = 0.0,
    val realizedPnl: Double = 0.0,
    val winRate: Double = 0.0,
    val totalTrades: Int = 0,

    // Market Pulse
    val indices: List<IndexData> = emptyList(),
    val gainers: List<StockResult> = emptyList(),
    val losers: List<StockResult> = emptyList(),
    val sectors: List<SectorData> = emptyList(),
    val activityFeed: List<Map<String, Any>> = emptyList(),
    val topExperts: List<StrategyFund> = emptyList(),

    // Community
    val openPositions: List<OpenPositionUi> = emptyList(),
    val hotIdeas: List<TradeIdeaUi> = emptyList(),
    val communityBuzz: List<CommunityBuzzUi> = emptyList(),
    val performance: PerformanceUi? = null,
    val followedFunds: List<FollowedFundUi> = emptyList(),
    val recommendedFunds: List<RecommendedFundUi> = emptyList(),
    val trendingPosts: List<TrendingPostUi> = emptyList(),
    val isFundOwner: Boolean = false,
    val unreadCount: Int = 0,

    // Error
    val errorMessage: String? = null,

    // Global market data (FII/DII, breadth, AI picks)
    val globalMarkets: List<GlobalIndexQuote> = emptyList(),
    val fiiDiiFlows: List<FiiDiiFlowRow> = emptyList(),
    val marketStrip: List<MarketStripRow> = emptyList(),
    val breadth: MarketBreadth = MarketBreadth(),
    val volumeLeaders: List<MoverRow> = emptyList(),
    val aiRecommendations: List<AgentRecommendation> = emptyList(),
    val aiStudiesLoaded: Boolean = false
)
