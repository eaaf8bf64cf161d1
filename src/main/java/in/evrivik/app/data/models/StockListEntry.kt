/*
 * Holds a stock symbol; name defaults to empty and the other fields to null.
 */
package `in`.evrivik.app.data.models

data class StockListEntry(
    val symbol: String,
    val name: String = "",
    val isin: String? = null,
    val exchange: String? = null,
    val ltp: Double? = null,
)
