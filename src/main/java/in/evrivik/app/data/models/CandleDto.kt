package `in`.evrivik.app.data.models

/** One OHLC candle; timestamp is "yyyy-MM-ddTHH:mm:ss[Z]" or "yyyy-MM-dd". */
data class CandleDto(
    val timestamp: String? = null,
    val open: Double? = null,
    val high: Double? = null,
    val low: Double? = null,
    val close: Double? = null,
    val volume: Double? = null
)
