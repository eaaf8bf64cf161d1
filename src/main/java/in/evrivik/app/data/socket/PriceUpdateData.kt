/*
 * Carries one idea's live update: ideaId, livePnl, livePnlPct and status string.
 */
package `in`.evrivik.app.data.socket

data class PriceUpdateData(
    val ideaId: String,
    val livePnl: Double,
    val livePnlPct: Double,
    val status: String
)
