/*
 * Turns the key function into an index-based key lambda by looking up each index's stock in items.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import `in`.evrivik.app.data.models.StockResult

class WatchlistItemKey(
    private val key: (Int, StockResult) -> Any,
    private val items: List<StockResult>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
