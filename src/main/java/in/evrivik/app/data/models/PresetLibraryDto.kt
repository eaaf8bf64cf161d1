/*
 * Groups presets, optional coverage, metric format and label maps, and category names; each field
 * defaults to empty or null.
 */
package `in`.evrivik.app.data.models

data class PresetLibraryDto(
    val presets: List<ScreenerPresetDto> = emptyList(),
    val coverage: PresetCoverageDto? = null,
    val metricFormats: Map<String, String> = emptyMap(),
    val metricLabels: Map<String, String> = emptyMap(),
    val categories: List<String> = emptyList()
)
