/*
 * Holds one row of a preset run's results: a symbol's price, signal and strength, optional
 * indicator readings, extra named metrics and reasons.
 */
package `in`.evrivik.app.data.models

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and an unset
 * signal reads as WATCH.
 */
data class PresetRunRowDto(
    val symbol: String = "",
    val name: String = "",
    val sector: String? = null,
    val ltp: Double = 0.0,
    val changePct: Double? = null,
    val signal: String = "WATCH",
    val strength: Double = 0.0,
    val prevClose: Double? = null,
    val volume: Long? = null,
    val volumeVsAvg: Double? = null,
    val rsi14: Double? = null,
    val sma20: Double? = null,
    val sma50: Double? = null,
    val sma200: Double? = null,
    val vwap: Double? = null,
    val priceVsVwap: Double? = null,
    val metrics: Map<String, Double> = emptyMap(),
    val reasons: List<String> = emptyList(),
)
