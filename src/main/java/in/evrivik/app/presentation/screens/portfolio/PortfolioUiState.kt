/*
 * Holds one immutable snapshot of the portfolio screen: the loading flag, error message, selected
 * tab, profit and loss totals, trade statistics, active mirrors, closed trade rows and equity
 * curve points.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import `in`.evrivik.app.data.models.Mirror

/**
 * Defaults describe a screen still loading with no data. The risk ratios and profit factor default
 * to null rather than zero, so a missing figure stays distinct from a real zero.
 */
data class PortfolioUiState(
    val isLoading: Boolean = true,
    val selectedTab: Int = 0,
    val totalValue: Double = 0.0,
    val unrealizedPnl: Double = 0.0,
    val unrealizedPnlPct: Double = 0.0,
    val realizedPnl: Double = 0.0,
    val initialCapital: Double = 0.0,
    val winRate: Double = 0.0,
    val totalTrades: Int = 0,
    val activeMirrors: List<Mirror> = emptyList(),
    val closedTrades: List<Map<String, Any?>> = emptyList(),
    val sharpeRatio: Double? = null,
    val maxDrawdown: Double? = null,
    val sortinoRatio: Double? = null,
    val errorMessage: String? = null,
    val profitFactor: Double? = null,
    val equityCurve: List<Double> = emptyList(),
)
