/*
 * Immutable value grouping a trade signal's symbol, direction, entry, target and sl.
 */
package `in`.evrivik.app.presentation.screens.manager

data class TradeSignalAttachment(
    val symbol: String,
    val direction: String,
    val entry: Double,
    val target: Double,
    val sl: Double,
)
