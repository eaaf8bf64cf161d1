package `in`.evrivik.app.presentation.screens.manager

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/** Live position of a fund the user manages. */
data class ManagerPosition(
    val id: String,
    val fundId: String,
    val fundName: String,
    val fundEmoji: String,
    val symbol: String,
    val segment: String,
    val direction: String,
    val entryPrice: Double,
    val cmp: Double,
    val targetPrice: Double,
    val slPrice: Double,
    val quantity: Int,
    val livePnl: Double,
    val livePnlPct: Double,
    val copierCount: Int,
    /** Pretty duration string. */
    val durationLabel: String,
    val status: ManagerPositionStatus = ManagerPositionStatus.BREAKEVEN,
) {
    /** True when this position's direction is BUY (long). SELL = short. */
    val isBuy: Boolean get() = direction.equals("BUY", ignoreCase = true)

    /**
     * Progress from entry towards target. For BUY, going higher is winning.
     * For SELL, going LOWER toward target is winning — so a SELL position
     * at CMP 185 with target 180 and entry 190 is at 50%, not negative.
     */
    val progressToTarget: Float get() {
        // Example: BUY entry 100, target 110, CMP 104 gives 4 / 10 = 0.4.
        val dist = if (isBuy) (targetPrice - entryPrice) else (entryPrice - targetPrice)
        // Entry equal to target would divide by zero, so report no progress instead.
        if (dist == 0.0) return 0f
        val moved = if (isBuy) (cmp - entryPrice) else (entryPrice - cmp)
        // Moving away from target clamps to 0, and overshooting it clamps to 1.
        return (moved / dist).toFloat().coerceIn(0f, 1f)
    }

    /**
     * Cushion still available before stop-loss is hit. For BUY, distance
     * to SL is below entry. For SELL, distance to SL is above entry.
     */
    val slCushionPct: Double get() {
        // Example: BUY entry 100, SL 90, CMP 95 gives 50%. There is no upper cap, so CMP 105 gives
        // 150%.
        val totalDist = if (isBuy) entryPrice - slPrice else slPrice - entryPrice
        val cushion   = if (isBuy) cmp - slPrice else slPrice - cmp
        return if (totalDist == 0.0) 100.0 else
            ((cushion / totalDist) * 100).coerceAtLeast(0.0)
    }
}
