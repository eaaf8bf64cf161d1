/*
 * Maps a raw status string and P&L percent to one of four display statuses, each with a spaced
 * label.
 */
package `in`.evrivik.app.presentation.screens.manager

/** Compact "where the trade stands" status of a managed position. */
enum class ManagerPositionStatus(val label: String) {
    NEAR_SL   ("NEAR SL"),
    NEAR_TARGET("NEAR TARGET"),
    IN_PROFIT ("IN PROFIT"),
    BREAKEVEN ("BREAKEVEN");

    companion object {
        /**
         * A NEAR_SL status (any case) wins over P&L; otherwise thresholds apply in order, so 1.0
         * gives IN_PROFIT and exactly 0.15 gives BREAKEVEN.
         */
        fun fromIdea(status: String, pnlPct: Double): ManagerPositionStatus = when {
            status.equals("NEAR_SL", true) -> NEAR_SL
            pnlPct >= 2.0                  -> NEAR_TARGET
            pnlPct > 0.15                  -> IN_PROFIT
            else                            -> BREAKEVEN
        }
    }
}
