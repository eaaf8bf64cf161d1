/*
 * Immutable record of one trading strategy: the scrips it trades, its entry and exit formulas, its
 * risk settings and its performance figures.
 */
package `in`.evrivik.app.presentation.screens.algostudio

/**
 * Callers must supply the identity, content and performance fields, while timeframe, candle type,
 * position type, ratios, risk percentages and popularity fall back to the defaults below.
 */
data class AlgoStrategy(
    val id: String,
    val name: String,
    val category: AlgoCategory,
    val description: String,
    val scrips: List<String>,
    val timeframe: String = "15m",
    val candleType: String = "Candlestick",
    val positionType: String = "BUY",
    val tags: List<String>,
    val returnPct: Double,
    val winRatePct: Double,
    val maxDrawdownPct: Double,
    val totalTrades: Int,
    val profitFactor: Double = 1.85,
    val avgWinLossRatio: Double = 2.1,
    val entryFormula: String,
    val exitFormula: String,
    val stopLossPct: Double = 1.5,
    val targetPct: Double = 3.0,
    val trailingSlPct: Double = 0.5,
    val isPopular: Boolean = false,
)
