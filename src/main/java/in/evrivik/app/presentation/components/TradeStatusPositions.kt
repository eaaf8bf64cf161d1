package `in`.evrivik.app.presentation.components

/**
 * Positions of the SL, entry, CMP and target markers.
 */
data class TradeStatusPositions(
    val sl: Float,
    val entry: Float,
    val cmp: Float,
    val target: Float
)
