package `in`.evrivik.app.presentation.screens.search

import `in`.evrivik.app.data.models.StockResult

// Maps a list index to the key of the stock at that index.
class StockKeyLookup(
    private val key: (StockResult) -> Any,
    private val items: List<StockResult>
) : (Int) -> Any {
    /**
     * index must lie within items; any other value throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
