/*
 * Trade alert with prices as doubles; defaults give a BUY, ACTIVE alert priced at zero.
 */
package `in`.evrivik.app.data.models

data class ChannelTradeAlert(
    val symbol: String = "",
    val action: String = "BUY",
    val entryPrice: Double = 0.0,
    val targetPrice: Double = 0.0,
    val slPrice: Double = 0.0,
    val potentialReturnPct: Double = 0.0,
    val status: String = "ACTIVE"
)
