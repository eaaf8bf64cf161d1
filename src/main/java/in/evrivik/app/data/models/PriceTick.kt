/*
 * Carries one live price update for a symbol, with change figures and the linked idea's running
 * profit and loss.
 */
package `in`.evrivik.app.data.models

data class PriceTick(
    val symbol: String = "",
    val price: Double = 0.0,
    val change: Double = 0.0,
    val changePercent: Double = 0.0,
    val ideaId: String = "",
    val livePnl: Double = 0.0,
    val livePnlPct: Double = 0.0,
    val status: String = "ACTIVE"
)
