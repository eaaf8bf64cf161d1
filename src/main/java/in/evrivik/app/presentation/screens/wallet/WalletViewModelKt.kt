/*
 * Turns free and locked margin amounts into display data: item fractions of a floored total, and
 * whole-number free and deployed percentages. Both functions clamp negative inputs to zero and
 * share no state.
 */
@file:JvmName("WalletViewModelKt")

package `in`.evrivik.app.presentation.screens.wallet

/** Splits the margin into locked and free shares of the total (total floored at 1). */
internal fun buildMarginAllocations(
    free: Double,
    locked: Double,
    total: Double,
): List<MarginAllocationItem> {
    // Flooring at 1 avoids dividing by zero; e.g. total 0.5 with locked 0.2 gives 0.2, not 0.4.
    val cap = total.coerceAtLeast(1.0)
    val lockedSafe = locked.coerceAtLeast(0.0)
    val freeSafe = free.coerceAtLeast(0.0)
    val lockedPct = (lockedSafe / cap).toFloat()
    val freePct = (freeSafe / cap).toFloat()

    return buildList {
        if (lockedSafe > 0) {
            add(
                MarginAllocationItem(
                    id = "locked",
                    label = "Margin in open trades",
                    emoji = "🔒",
                    amount = lockedSafe,
                    percent = lockedPct,
                    colorArgb = 0xFFF59E0BL,
                )
            )
        }
        // With nothing locked, the free item shows the full share even when free is zero.
        add(
            MarginAllocationItem(
                id = "free",
                label = "Free cash buffer",
                emoji = "🛡️",
                amount = freeSafe,
                percent = if (lockedSafe > 0) freePct else 1f,
                colorArgb = 0xFF10B981L,
            )
        )
    }
}

/** Margin mix chip percentages (rounded; sums to 100). */
fun deployedPoolShare(free: Double, locked: Double): Pair<Int, Int> {
    val f = free.coerceAtLeast(0.0)
    val l = locked.coerceAtLeast(0.0)
    val total = f + l
    // With no margin at all, everything counts as free.
    if (total <= 0.0) return 100 to 0
    // E.g. free 1, locked 2: 33.3 rounds to 33, deployed gets 67, so the pair sums to 100.
    val freePct = Math.round((f / total) * 100.0).toInt().coerceIn(0, 100)
    val deployedPct = (100 - freePct).coerceIn(0, 100)
    return freePct to deployedPct
}
