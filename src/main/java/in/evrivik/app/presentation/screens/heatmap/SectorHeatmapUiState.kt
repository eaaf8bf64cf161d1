/*
 * Sector heatmap screen state; a new instance means loading, with neither a snapshot nor an error.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import `in`.evrivik.app.data.models.SectorHeatmapSnapshotDto

data class SectorHeatmapUiState(
    val snapshot: SectorHeatmapSnapshotDto? = null,
    val isLoading: Boolean = true,
    val error: String? = null
)
