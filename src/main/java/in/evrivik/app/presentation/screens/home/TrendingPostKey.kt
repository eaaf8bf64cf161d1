/*
 * Maps a list index to the key of the trending post at that index in items.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.presentation.screens.trending.TrendingPostUi

class TrendingPostKey(
    private val key: (TrendingPostUi) -> Any,
    private val items: List<TrendingPostUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
