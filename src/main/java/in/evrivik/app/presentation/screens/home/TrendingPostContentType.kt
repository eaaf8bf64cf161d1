/*
 * Maps a list index to the content type of the trending post at that index, and an out-of-range
 * index throws.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.presentation.screens.trending.TrendingPostUi

class TrendingPostContentType(
    private val contentType: (TrendingPostUi) -> Any?,
    private val items: List<TrendingPostUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
