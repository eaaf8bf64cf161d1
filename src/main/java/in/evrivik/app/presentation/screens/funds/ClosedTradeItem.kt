/*
 * Immutable record of one finished trade: its prices, profit or loss figures and outcome text.
 */
package `in`.evrivik.app.presentation.screens.funds

data class ClosedTradeItem(
    val symbol: String,
    val direction: String,
    val entryPrice: Double,
    val exitPrice: Double,
    val finalPnl: Double,
    val finalPnlPct: Double,
    val outcome: String
)
