/*
 * Maps a list index to the content type of the element at that index.
 */
package `in`.evrivik.app.presentation.screens.watchlist

class WatchlistItemContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
