package `in`.evrivik.app.domain.fund

/**
 * The cash a desk manager can still deploy into a new trade, or null when it can't
 * be known yet: the reported balance if positive, otherwise the declared capital
 * minus the active margin (never below zero).
 */
fun deskAvailableMargin(
    availableBalance: Double,
    fundAmount: Double,
    activeMargin: Double,
): Double? = when {
    // A zero or negative reported balance is treated as unknown and falls through to the capital
    // estimate.
    availableBalance > 0 -> availableBalance
    // For example, capital 100000 with 120000 active margin gives 0, not -20000.
    fundAmount > 0 -> (fundAmount - activeMargin).coerceAtLeast(0.0)
    else -> null
}
