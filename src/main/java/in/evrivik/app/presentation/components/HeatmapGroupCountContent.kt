package `in`.evrivik.app.presentation.components

import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.HeatmapGroupData

// Header content of the heatmap group sheet: a pill with the group's stock count.
internal fun heatmapGroupCountContent(
    group: HeatmapGroupData,
): @Composable () -> Unit = {
    SheetCountPill(text = "${group.total} STOCKS")
}
