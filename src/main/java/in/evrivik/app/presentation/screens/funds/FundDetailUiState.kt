/*
 * Immutable state for a fund detail screen; the defaults describe the first frame, which is
 * loading with no fund, empty trade lists and tab 0 selected.
 */
package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.TradeIdea

data class FundDetailUiState(
    val isLoading: Boolean = true,
    val fund: StrategyFund? = null,
    val openIdeas: List<TradeIdea> = emptyList(),
    val closedTrades: List<TradeIdea> = emptyList(),
    val aiInsights: String? = null,
    val performanceMap: Map<String, Any> = emptyMap(),
    val errorMessage: String? = null,
    val selectedTab: Int = 0
)
