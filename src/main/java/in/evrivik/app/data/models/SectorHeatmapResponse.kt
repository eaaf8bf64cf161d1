package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Wrapper envelope for the sector heatmap; the snapshot is nested under
 * `data` and may be absent.
 */
data class SectorHeatmapResponse(
    @SerializedName("data") val data: SectorHeatmapSnapshotDto? = null
)
