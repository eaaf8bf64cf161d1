package `in`.evrivik.app.presentation.screens.watchlist

import `in`.evrivik.app.data.models.StockResult

// All rows share the default (null) content type.
class WatchlistItemContentType(
    private val items: List<StockResult>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read throws for an index outside items before null is returned.
        items[index]
        return null
    }
}
