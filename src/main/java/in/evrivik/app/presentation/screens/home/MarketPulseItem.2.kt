package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.IndexData

class MarketPulseItem(
    private val items: List<IndexData>,
    private val onIndexClick: (IndexData) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val data = items[index]
        // Remembered per callback and item, so the card keeps the same action instance until
        // either of them changes.
        IndexPulseCard(data, remember(onIndexClick, data) { IndexClickAction(onIndexClick, data) })
    }
}
