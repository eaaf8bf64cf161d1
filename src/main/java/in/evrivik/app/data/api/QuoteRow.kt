/*
 * One symbol's quote: an availability flag plus price, change, OHLC, volume and age fields that
 * are null when not supplied.
 */
package `in`.evrivik.app.data.api

data class QuoteRow(
    val symbol: String = "",
    val available: Boolean = false,
    val priceSource: String? = null,
    val ltp: Double? = null,
    val change: Double? = null,
    val changePct: Double? = null,
    val open: Double? = null,
    val high: Double? = null,
    val low: Double? = null,
    val close: Double? = null,
    val volume: Double? = null,
    val asOf: String? = null,
    val ageMs: Long? = null,
)
