/*
 * Builds the per-index content lambda for a lazy list, drawing each heatmap group as an index
 * block.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.HeatmapGroupData
import `in`.evrivik.app.presentation.components.HeatmapIndexBlock

/**
 * The lambda reads items[index] directly, so the lazy list's item count must not exceed
 * items.size.
 */
internal fun indexItemContent(
    items: List<HeatmapGroupData>,
    onNavigateStockDetail: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    HeatmapIndexBlock(
        items[index],
        onNavigateStockDetail
    )
}
