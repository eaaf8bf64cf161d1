/*
 * Summary of one followed fund; todayPnlPct may be null and sparkline defaults to an empty list.
 */
package `in`.evrivik.app.presentation.screens.home

data class FollowedFundUi(
    val id: String,
    val name: String,
    val emoji: String,
    val expertHandle: String,
    val totalReturnPct: Double,
    val todayPnlPct: Double? = null,
    val liveTrades: Int,
    val sparkline: List<Double> = emptyList(),
)
