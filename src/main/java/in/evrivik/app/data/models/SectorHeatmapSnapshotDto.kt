/*
 * Holds a heatmap snapshot deserialized by Gson: timing, source and market-status metadata, plus
 * tile groups keyed by category name and separate sector and index lists. tilesFor picks the tiles
 * for one category, preferring the categories map and falling back to the sectors list only for
 * "SECTORAL".
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class SectorHeatmapSnapshotDto(
    @SerializedName("asOf") val asOf: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("sourceLabel") val sourceLabel: String? = null,
    @SerializedName("marketStatus") val marketStatus: String? = null,
    @SerializedName("marketStatusLabel") val marketStatusLabel: String? = null,
    @SerializedName("stale") val stale: Boolean = false,
    @SerializedName("dataAgeSeconds") val dataAgeSeconds: Int? = null,
    @SerializedName("coverage") val coverage: HeatmapCoverage? = null,
    @SerializedName("categories") val categories: Map<String, List<HeatmapGroupData>>? = null,
    @SerializedName("sectors") val sectors: List<HeatmapGroupData> = emptyList(),
    @SerializedName("indices") val indices: List<HeatmapGroupData> = emptyList(),
    @SerializedName("note") val note: String? = null
) {
    fun tilesFor(category: String): List<HeatmapGroupData> {
        val categoryTiles = categories?.get(category).orEmpty()
        // A category whose map entry is an empty list is treated like a missing one. So "SECTORAL"
        // with an empty entry still returns sectors, and any other unmatched category returns an
        // empty list.
        return if (categoryTiles.isNotEmpty()) {
            categoryTiles
        } else {
            when (category) {
                "SECTORAL" -> sectors
                else -> emptyList()
            }
        }
    }
}
