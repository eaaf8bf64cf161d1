/*
 * Holds one user's mirror of a trade idea, with entry price, pnl, pnl percent, allocated virtual
 * capital, quantity and status, which defaults to ACTIVE.
 */
package `in`.evrivik.app.data.models

data class Mirror(
    val id: String,
    val userId: String,
    val ideaId: String,
    val mirrorEntryPrice: Double = 0.0,
    val mirrorPnl: Double = 0.0,
    val mirrorPnlPct: Double = 0.0,
    val status: String = "ACTIVE",
    val virtualCapitalAllocated: Double = 0.0,
    val qty: Int = 1,
    val idea: TradeIdea? = null
)
