/*
 * One day's trade count and profit or loss; status defaults to idle.
 */
package `in`.evrivik.app.data.models

data class StreakDay(
    val date:   String = "",
    val label:  String = "",
    val status: String = "idle",
    val trades: Int    = 0,
    val pnl:    Double = 0.0,
)
