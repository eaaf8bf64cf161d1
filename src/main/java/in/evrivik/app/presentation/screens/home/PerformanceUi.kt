package `in`.evrivik.app.presentation.screens.home

/**
 * Because deployedPct after it has no default, weeklyPnl's empty-list default only applies when
 * callers pass arguments by name; avgRiskReward is display text.
 */
data class PerformanceUi(
    val winRate: Double,
    val totalReturnPct: Double,
    val netPnl: Double,
    val realizedPnl: Double,
    val totalTrades: Int,
    val activeTrades: Int,
    val bestDayPnl: Double,
    val weeklyPnl: List<Double> = emptyList(),
    val deployedPct: Double,
    // Performance metrics
    val profitFactor: Double = 0.0,       // Gross Profit / Gross Loss
    val winStreak: Int = 0,
    val winsCount: Int = 0,
    val lossesCount: Int = 0,
    val avgRiskReward: String = "—",
    val bestTradeSymbol: String = "",    // Ticker of best trade
    val bestTradePnl: Double = 0.0,      // P&L of best trade
    val disciplineScore: Int = 0
)
