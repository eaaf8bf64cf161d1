/*
 * Renders the category chip row as one heatmap list item, counting the snapshot's tiles for each
 * category and writing the tapped id back into the shared category state.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.SectorHeatmapSnapshotDto

class SectorHeatmapChipsItem(private val categoryState: MutableState<String>, private val snapshot: SectorHeatmapSnapshotDto) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        val selectedCategory = categoryState.value
        // Each id in HEATMAP_CATEGORY_IDS maps to the size of its tile list, so ids with 4, 0 and
        // 2 tiles give counts 4, 0 and 2.
        val counts = HEATMAP_CATEGORY_IDS.associateWith { category -> snapshot.tilesFor(category).size }
        HeatmapCategoryChips(
            selectedId = selectedCategory,
            counts = counts,
            onSelect = { id -> categoryState.value = id },
        )
    }
}
