package `in`.evrivik.app.presentation.screens.search

import `in`.evrivik.app.data.models.StockResult

// Maps a list index to the content type of the stock at that index.
class StockContentTypeLookup(
    private val contentType: (StockResult) -> Any?,
    private val items: List<StockResult>
) : (Int) -> Any? {
    /**
     * The result may be null, which is passed through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
