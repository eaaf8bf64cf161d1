package `in`.evrivik.app.data.models

/**
 * One stock row in a screener response. Everything except [symbol] is
 * optional and defaults to null.
 */
data class ScreenerRowData(
    val symbol: String = "",
    val name: String? = null,
    val sector: String? = null,
    val ltp: Double? = null,
    val changePct: Double? = null,
    val bias: String? = null,
    val strength: Int? = null
)
