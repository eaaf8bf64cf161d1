package `in`.evrivik.app.data.socket

/**
 * Live price tick for a symbol.
 */
data class PriceTick(
    val symbol: String,
    val ltp: Double,
    val changePct: Double,
    val timestamp: String,
    val source: String,
    val change: Double? = null,
    val high: Double? = null,
    val low: Double? = null
)
