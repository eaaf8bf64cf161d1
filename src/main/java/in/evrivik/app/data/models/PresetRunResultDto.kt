/*
 * Carries one preset's run output: rows, status and coverage, which here is non-null and defaults
 * to an empty PresetCoverageDto.
 */
package `in`.evrivik.app.data.models

/**
 * count is stored apart from results; nothing here keeps it equal to results.size.
 */
data class PresetRunResultDto(
    val preset: ScreenerPresetDto = ScreenerPresetDto(),
    val status: String = "ok",
    val dataAvailable: Boolean = false,
    val results: List<PresetRunRowDto> = emptyList(),
    val count: Int = 0,
    val coverage: PresetCoverageDto = PresetCoverageDto(),
    val metricFormats: Map<String, String> = emptyMap(),
    val metricLabels: Map<String, String> = emptyMap(),
    val message: String? = null,
    val runAt: String? = null
)
