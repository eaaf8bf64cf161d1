/*
 * Holds one live trade position as an immutable value. Every field has a default, so
 * OpenPosition() builds an empty placeholder that hasData reports as false.
 */
package `in`.evrivik.app.data.models

/**
 * OpenPosition — one live trade position.
 */
data class OpenPosition(
    val id: String = "",
    val instrumentName: String = "",
    val instrumentType: String = "",
    val direction: String = "BUY",
    val entryPrice: Double = 0.0,
    val currentPrice: Double = 0.0,
    val targetPrice: Double = 0.0,
    val slPrice: Double = 0.0,
    val livePnl: Double = 0.0,
    val livePnlPct: Double = 0.0,
    val status: String = "OPEN",
    val mirrors: Int = 0,
    val rrRatio: Double = 0.0,
    val qty: Int = 0,
    val lots: Int = 0,
    val postedAt: String = "",
) {
    /**
     * Only instrumentName is checked, and whitespace counts as blank; prices and qty play no part.
     */
    val hasData: Boolean get() = instrumentName.isNotBlank()
}
