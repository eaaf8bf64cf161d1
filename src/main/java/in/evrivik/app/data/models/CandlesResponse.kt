package `in`.evrivik.app.data.models

/** Candle series of one symbol; the list comes under `candles` or `data`. */
data class CandlesResponse(
    val symbol: String? = null,
    val timeframe: String? = null,
    val candles: List<CandleDto>? = null,
    val data: List<CandleDto>? = null
) {
    /** Whichever list the reply filled. */
    val usable: List<CandleDto> get() = candles?.takeIf { it.isNotEmpty() } ?: data.orEmpty()
}
