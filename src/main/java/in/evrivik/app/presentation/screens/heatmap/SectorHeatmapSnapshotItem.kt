/*
 * Places the snapshot strip as one lazy list item and passes the snapshot through unchanged,
 * without using the item scope.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.SectorHeatmapSnapshotDto

class SectorHeatmapSnapshotItem(private val snapshot: SectorHeatmapSnapshotDto) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        SnapshotStrip(snapshot = snapshot)
    }
}
