/*
 * Holds one parsed live price and P&L tick for a single trade.
 */
package `in`.evrivik.app.data.socket

data class PortfolioUpdate(
    val tradeId: String,
    val symbol: String,
    val ltp: Double,
    val currentPnl: Double,
    val pnlPct: Double,
    val status: String,
    val priceSource: String
)
