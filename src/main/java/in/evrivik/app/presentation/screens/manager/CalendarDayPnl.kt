/*
 * Pairs a day label with a signed amount and classifies that amount by its sign.
 */
package `in`.evrivik.app.presentation.screens.manager

// ── Calendar ──────────────────────────────────────────────────────────────────
data class CalendarDayPnl(
    val dayLabel: String,
    val pnl: Double,
) {
    /**
     * An amount of exactly zero leaves both this flag and isLoss false.
     */
    val isProfit get() = pnl > 0
    val isLoss get() = pnl < 0
}
