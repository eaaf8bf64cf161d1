/*
 * One page of stock entries; read entries, which turns null data into an empty list.
 */
package `in`.evrivik.app.data.models

data class StocksPage(
    val data: List<StockListEntry>? = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val limit: Int = 0,
) {
    /** Null-safe accessor for [data]. */
    val entries: List<StockListEntry> get() = data ?: emptyList()
}
