/*
 * Shows the heatmap group tiles in a grid and writes the group the grid reports back into the
 * shared selectedGroup state.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.HeatmapGroupData
import `in`.evrivik.app.presentation.components.HeatmapTileGrid

@Composable
internal fun CategoryTilesItem(
    categoryTiles: List<HeatmapGroupData>,
    selectedGroup: MutableState<HeatmapGroupData>
) {
    // Setting the state value recomposes every reader of selectedGroup with the new choice.
    HeatmapTileGrid(
        categoryTiles,
        { selectedGroup.value = it }
    )
}
