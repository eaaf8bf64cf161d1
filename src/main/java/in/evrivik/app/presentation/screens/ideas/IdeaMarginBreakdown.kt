package `in`.evrivik.app.presentation.screens.ideas

/**
 * Estimated margin / risk for placing an idea.
 */
data class IdeaMarginBreakdown(
    /** Full value of the position at entry (entry × qty). */
    val positionValue: Double,
    /** Capital at risk = |entry − stop-loss| × qty. What a stop-out costs. */
    val capitalAtRisk: Double,
    /** Per-share risk |entry − stopLoss|. */
    val riskPerShare: Double,
    /** Per-share reward |target − entry|; 0.0 when no target set. */
    val rewardPerShare: Double,
    /** Risk-reward ratio, or null when there's no target. */
    val rr: Double?,
    /** Available margin, or null when it is not known. */
    val availableMargin: Double?,
) {
    /** Capital at risk as a percentage of available margin, when known. */
    val riskPctOfMargin: Double?
        get() = availableMargin?.let { if (it <= 0.0) null else capitalAtRisk / it * 100.0 }

    /**
     * Whether the position value is larger than the available margin, or
     * null when the margin is not known.
     */
    val exceedsMargin: Boolean?
        get() = availableMargin?.let { positionValue > it }
}
