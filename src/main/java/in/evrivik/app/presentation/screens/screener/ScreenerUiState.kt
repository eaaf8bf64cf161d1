package `in`.evrivik.app.presentation.screens.screener

import `in`.evrivik.app.data.models.PresetCoverageDto
import `in`.evrivik.app.data.models.PresetRunResultDto
import `in`.evrivik.app.data.models.ScreenerPresetDto

/** UI state of the screener screen. */
data class ScreenerUiState(
    // library
    val isLoadingLibrary: Boolean = true,
    val libraryError: String? = null,
    val presets: List<ScreenerPresetDto> = emptyList(),
    val coverage: PresetCoverageDto? = null,
    val metricFormats: Map<String, String> = emptyMap(),
    val metricLabels: Map<String, String> = emptyMap(),
    // filters
    val category: String = "All",
    val statusFilter: String = "all",
    val search: String = "",
    // run
    val isRunning: Boolean = false,
    val activePreset: ScreenerPresetDto? = null,
    val run: PresetRunResultDto? = null,
    val runError: String? = null,
    val lastRunWall: Long = 0,
    // quick view
    val quickViewSymbol: String? = null,
)
