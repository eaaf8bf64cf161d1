package `in`.evrivik.app.presentation.screens.manager

/**
 * Analytics for a strategy manager. Scalar fields are nullable — null means no value is
 * available; [hasData] is true when any value is set or any list is non-empty.
 */
data class ManagerAnalytics(
    // performance
    val realizedPnl: Double? = null,
    val realizedPct: Double? = null,
    val winRate: Double? = null,
    val wins: Int? = null,
    val losses: Int? = null,
    val profitFactor: Double? = null,
    val maxDrawdownPct: Double? = null,
    val sharpe: Double? = null,
    val avgRr: Double? = null,
    // equity curve points
    val equityCurve: List<Double> = emptyList(),
    // daily P&L (calendar)
    val calendar: List<CalendarDayPnl> = emptyList(),
    // per-segment performance
    val segments: List<SegmentPerformance> = emptyList()
) {
    /**
     * A value of zero still counts, since only null is treated as absent: wins = 0 alone makes
     * this true. An instance built with every default has no data, so this is false.
     */
    val hasData: Boolean get() =
        realizedPnl != null || realizedPct != null || winRate != null || wins != null ||
            losses != null || profitFactor != null || maxDrawdownPct != null || sharpe != null ||
            avgRr != null || equityCurve.isNotEmpty() || calendar.isNotEmpty() ||
            segments.isNotEmpty()
}
