/*
 * Wraps the StockSearchItem results, which are empty unless a list is given.
 */
package `in`.evrivik.app.data.api

data class StockSearchResponse(
    val data: List<StockSearchItem> = emptyList()
)
