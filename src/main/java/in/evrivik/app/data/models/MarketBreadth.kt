/*
 * Counts advances, declines and unchanged, and derives the total, share and emptiness on each
 * read.
 */
package `in`.evrivik.app.data.models

/** Advance / Decline breadth */
data class MarketBreadth(
    val advances  : Int = 0,
    val declines  : Int = 0,
    val unchanged : Int = 0
) {
    val total       : Int   get() = advances + declines + unchanged
    /**
     * A zero total yields 0.0; 3 advances out of 4 gives 75.0.
     */
    val advancePct  : Double get() = if (total > 0) advances.toDouble() / total * 100.0 else 0.0
    val isEmpty     : Boolean get() = total == 0
}
