/*
 * Holds a fund's statistics with every field nullable and defaulting to null, so a payload missing
 * any key still builds an instance.
 */
package `in`.evrivik.app.data.models

/**
 * Values are stored exactly as supplied, and none is derived from another here; winRate, for
 * example, is not computed from winningTrades.
 */
data class FundStatsDto(
    val followerCount: Int? = null,
    val activeTrades: Int? = null,
    val totalTrades: Int? = null,
    val closedTrades: Int? = null,
    val winningTrades: Int? = null,
    val losingTrades: Int? = null,
    val winRate: Double? = null,
    val totalReturnPct: Double? = null,
    val totalPnl: Double? = null,
    val maxDrawdownPct: Double? = null,
    val sharpeLike: Double? = null,
    val computedAt: String? = null,
    val minRrRatio: Double? = null,
    val fundAmount: Double? = null,
    val virtualBalance: Double? = null,
)
