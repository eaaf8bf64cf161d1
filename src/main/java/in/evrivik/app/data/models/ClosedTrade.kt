/*
 * Closed trade record; defaults yield a BUY with CLOSED status and zero pnl and pnlPct.
 */
package `in`.evrivik.app.data.models

data class ClosedTrade(
    val id: String = "",
    val instrumentName: String = "",
    val direction: String = "BUY",
    val pnl: Double = 0.0,
    val pnlPct: Double = 0.0,
    val status: String = "CLOSED",
    val closedAt: String = ""
)
