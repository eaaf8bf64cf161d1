package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import `in`.evrivik.app.data.models.IndexData

/**
 * Item body of the indices list: shows one [MarketIndexCard] that reports the index name on click.
 */
class MarketIndicesItemContent(
    private val items: List<IndexData>,
    private val onIndexClick: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val data = items[index]
        // Keyed on the callback and the item, so a new click lambda is built only when either
        // changes.
        val onClick = remember(onIndexClick, data) { { onIndexClick(data.name) } }
        MarketIndexCard(data, onClick)
    }
}
