/*
 * Renders the idea at the given list index as an IdeaRowCard.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import `in`.evrivik.app.data.models.StockIdea

class NewsTabItemContent(
    private val items: List<StockIdea>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, since get throws for any other value.
        val idea = items.get(index)
        IdeaRowCard(idea)
    }
}
