/*
 * Maps a list index to the key computed for the element at that index.
 */
package `in`.evrivik.app.presentation.screens.watchlist

class WatchlistItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
