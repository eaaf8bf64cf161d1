/*
 * Holds one backtest trade: entry and exit prices, profit or loss as both an amount and a percent,
 * and the exit reason.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class BacktestTrade(
    val id: String,
    val date: String,
    val symbol: String,
    val type: String,
    val entryPrice: Double,
    val exitPrice: Double,
    val pnl: Double,
    val pnlPct: Double,
    val exitReason: String,
)
