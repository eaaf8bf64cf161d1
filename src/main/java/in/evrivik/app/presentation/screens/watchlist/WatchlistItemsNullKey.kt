/*
 * Accepts any value and always returns null, ignoring its argument.
 */
package `in`.evrivik.app.presentation.screens.watchlist

object WatchlistItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
