/*
 * Keeps the whole screener screen state in one ScreenerUiState behind a read-only StateFlow, and
 * every change replaces it with a copy. Creating the model starts loading the preset library. The
 * filter setters change only state, while visiblePresets and statusCounts work their results out
 * from the current state each time they are called. runPreset runs one preset at a time, and
 * retryRun and clearRun work on the preset it stored.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.models.ScreenerPresetDto
import `in`.evrivik.app.data.repository.ScreenerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ScreenerViewModel @Inject constructor(
    private val repository: ScreenerRepository,
) : ViewModel() {

    /**
     * Written only here through copy(), so anything collecting uiState sees each step as a new
     * value.
     */
    private val _uiState = MutableStateFlow(ScreenerUiState())
    val uiState: StateFlow<ScreenerUiState> = _uiState.asStateFlow()

    init {
        loadLibrary()
    }

    fun loadLibrary(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            // Clears the last library error before the request, so a reload that works leaves no
            // stale message.
            _uiState.value = _uiState.value.copy(isLoadingLibrary = true, libraryError = null)

            repository.getPresetLibrary(forceRefresh)
                .onSuccess { library ->
                    val s = _uiState.value
                    // Keeps the chosen category only if it is "All" or some loaded preset still
                    // has it; null or a vanished category becomes "All". For example, "Energy"
                    // with no Energy presets left turns into "All".
                    val category = s.category?.takeIf {
                        it == "All" || library.presets.any { p -> p.category == it }
                    } ?: "All"

                    _uiState.value = s.copy(
                        isLoadingLibrary = false,
                        presets = library.presets,
                        coverage = library.coverage,
                        metricFormats = library.metricFormats.ifEmpty { s.metricFormats },
                        metricLabels = library.metricLabels.ifEmpty { s.metricLabels },
                        category = category,
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingLibrary = false,
                        libraryError = error.message ?: "Screener library could not load",
                    )
                }
        }
    }

    fun selectCategory(category: String) {
        _uiState.value = _uiState.value.copy(category = category)
    }

    fun selectStatus(status: String) {
        _uiState.value = _uiState.value.copy(statusFilter = status)
    }

    fun setSearch(query: String) {
        _uiState.value = _uiState.value.copy(search = query)
    }

    /** Presets visible under the current category, status and search filters. */
    fun visiblePresets(): List<ScreenerPresetDto> {
        val s = _uiState.value
        // Both sides are lowercased and the query is trimmed, so "  Bank " matches a preset named
        // "Banking".
        val query = s.search.trim().lowercase()
        // Sorting happens after filtering and keeps the list order within each rank: "ready"
        // first, then "awaiting_feed", then any other status.
        return s.presets
            .filter { preset ->
                (s.category == "All" || preset.category == s.category) &&
                    (s.statusFilter == "all" || preset.status == s.statusFilter) &&
                    (query.isEmpty() || preset.searchableText().contains(query))
            }
            .sortedBy { statusRank(it.status) }
    }

    /**
     * "all" counts every preset, including statuses outside the three named ones, so it can be
     * larger than their sum.
     */
    fun statusCounts(): Map<String, Int> {
        val presets = _uiState.value.presets
        return mapOf(
            "all" to presets.size,
            "ready" to presets.count { it.status == "ready" },
            "awaiting_feed" to presets.count { it.status == "awaiting_feed" },
            "awaiting_data" to presets.count { it.status == "awaiting_data" },
        )
    }

    // ── Running ──────────────────────────────────────────────────────

    fun runPreset(preset: ScreenerPresetDto) {
        // Ignores the call while a run is in progress.
        if (_uiState.value.isRunning) return

        viewModelScope.launch {
            // Drops the previous result, error and quick view, so the screen shows only the new
            // run's outcome.
            _uiState.value = _uiState.value.copy(
                isRunning = true,
                activePreset = preset,
                run = null,
                runError = null,
                quickViewSymbol = null,
            )

            repository.runPreset(preset.id)
                .onSuccess { result ->
                    val s = _uiState.value
                    _uiState.value = s.copy(
                        isRunning = false,
                        metricFormats = result.metricFormats.ifEmpty { s.metricFormats },
                        metricLabels = result.metricLabels.ifEmpty { s.metricLabels },
                        run = result,
                        lastRunWall = System.currentTimeMillis(),
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isRunning = false,
                        runError = error.message ?: "Screen could not run",
                    )
                }
        }
    }

    fun retryRun() {
        // Does nothing unless an earlier runPreset stored a preset; a failed run keeps it, so a
        // retry can reuse it.
        val preset = _uiState.value.activePreset ?: return
        runPreset(preset)
    }

    fun clearRun() {
        _uiState.value = _uiState.value.copy(
            activePreset = null,
            run = null,
            runError = null,
            quickViewSymbol = null,
        )
    }

    fun openQuickView(symbol: String) {
        _uiState.value = _uiState.value.copy(quickViewSymbol = symbol)
    }

    fun closeQuickView() {
        _uiState.value = _uiState.value.copy(quickViewSymbol = null)
    }

    /**
     * Joins name, tagline, category and every condition label, including all anyOf groups, with
     * spaces and lowercases the result for the search match in visiblePresets.
     */
    private fun ScreenerPresetDto.searchableText(): String = buildString {
        append(name).append(' ')
        append(tagline).append(' ')
        append(category).append(' ')
        conditions.forEach { append(it.label).append(' ') }
        anyOf.flatten().forEach { append(it.label).append(' ') }
    }.lowercase()
}
