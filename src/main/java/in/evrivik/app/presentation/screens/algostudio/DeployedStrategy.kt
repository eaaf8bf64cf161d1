/*
 * Describes a deployed strategy: its scrips, mode, allocated capital, live profit or loss as an
 * amount and a percent, status, today's trade count and last trigger.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class DeployedStrategy(
    val id: String,
    val strategyName: String,
    val scrips: List<String>,
    val mode: String,
    val capitalAllocated: Double,
    val livePnl: Double,
    val livePnlPct: Double,
    val status: String,
    val todayTradesCount: Int,
    val lastTrigger: String,
)
