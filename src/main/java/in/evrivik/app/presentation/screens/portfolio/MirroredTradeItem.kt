/*
 * Immutable record of one trade mirrored from an expert's idea, with allocated capital, P&L and
 * price levels; any price left out defaults to zero.
 */
package `in`.evrivik.app.presentation.screens.portfolio

data class MirroredTradeItem(
    val id: String,
    val ideaId: String,
    val symbol: String,
    val expertName: String,
    val direction: String,
    val allocatedCapital: Double,
    val pnl: Double,
    val pnlPct: Double,
    val entryPrice: Double = 0.0,
    val ltp: Double = 0.0,
    val slPrice: Double = 0.0,
    val targetPrice: Double = 0.0,
    val mirroredAgo: String = "2h ago",
    val rrRatio: Double = 2.0,
)
