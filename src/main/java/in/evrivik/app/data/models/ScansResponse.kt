package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Scan catalogue response. The list may arrive under either `scans` or
 * `data`; [items] prefers `scans` when it is non-empty.
 */
data class ScansResponse(
    @SerializedName("scans") val scans: List<ScanDefinition> = emptyList(),
    @SerializedName("data") val data: List<ScanDefinition> = emptyList()
) {
    /**
     * An empty `scans` list falls through to `data`; both empty yields an empty list.
     */
    val items: List<ScanDefinition>
        get() = if (scans.isNotEmpty()) scans else data
}
