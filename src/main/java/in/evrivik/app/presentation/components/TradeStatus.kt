/*
 * Turns status labels into TradeStatus values, accepting several spellings for each status.
 */
package `in`.evrivik.app.presentation.components

enum class TradeStatus {
    OPEN, NEAR_SL, TARGET_HIT, SL_HIT, CLOSED;

    companion object {
        fun fromString(value: String): TradeStatus {
            // Spaces become underscores after uppercasing, so "near sl" matches NEAR_SL. EXPIRED
            // maps to CLOSED, and unknown text falls back to OPEN.
            return when (value.uppercase().replace(" ", "_")) {
                "NEAR_SL", "NEARSL" -> NEAR_SL
                "TARGET_HIT", "TARGETHIT", "TARGET" -> TARGET_HIT
                "SL_HIT", "SLHIT", "STOP_LOSS_HIT" -> SL_HIT
                "CLOSED", "CLOSED_MANUAL", "EXPIRED" -> CLOSED
                "OPEN" -> OPEN
                else -> OPEN
            }
        }
    }
}
