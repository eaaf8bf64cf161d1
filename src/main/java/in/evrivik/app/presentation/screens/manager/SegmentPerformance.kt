/*
 * Holds one segment's results as immutable values; every field is required.
 */
package `in`.evrivik.app.presentation.screens.manager

data class SegmentPerformance(
    val name: String,
    val pnl: Double,
    val sharePct: Double,
    val winRate: Double,
    val trades: Int
)
