/*
 * Draws the element at an index as a StockNewsRow within a lazy item scope.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.NewsItem

/**
 * @see NewsTab
 */
internal class NewsTabNewsItem(
    private val items: List<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be a NewsItem, or this cast throws ClassCastException.
        val news = items[index] as NewsItem
        StockNewsRow(news)
    }
}
