package `in`.evrivik.app.presentation.screens.articleditor

/**
 * Unlike the chip's price, this price is never null.
 */
data class StockSuggestion(
    val symbol: String,
    val companyName: String,
    val price: Double,
    val direction: StockDirection,
)

/** Which way a stock's price moved, for its chip's colours and icon. */
enum class StockDirection { UP, DOWN, NEUTRAL }
