package `in`.evrivik.app.presentation.components.charts

/** A parsed candle in the shape the TradingView chart consumes. */
internal data class TvCandlePoint(
    val time: Long,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val volume: Double,
)
