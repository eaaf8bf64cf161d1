/*
 * Holds one candle's open, high, low, close and volume as floats, with a text label.
 */
package `in`.evrivik.app.presentation.screens.stock

data class ChartCandle(
    val open: Float,
    val high: Float,
    val low: Float,
    val close: Float,
    val volume: Float,
    val label: String,
)
