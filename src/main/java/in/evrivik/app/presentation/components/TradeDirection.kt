/*
 * Turns free-form direction text into LONG or SHORT.
 */
package `in`.evrivik.app.presentation.components

enum class TradeDirection {
    LONG, SHORT;

    companion object {
        fun fromString(value: String): TradeDirection {
            return when {
                // The match ignores case, so "Sell to open" gives SHORT. Any other text, including
                // empty text, gives LONG.
                value.uppercase().contains("SHORT") || value.uppercase().contains("SELL") -> SHORT
                else -> LONG
            }
        }
    }
}
