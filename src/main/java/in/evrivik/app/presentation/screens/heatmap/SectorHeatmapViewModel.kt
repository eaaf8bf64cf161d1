/*
 * Fetches the sector heatmap from the market service and publishes it as a read-only state flow. A
 * load runs when the view model is created and again on each refresh call. Each load either stores
 * the fetched snapshot or records an error while keeping any earlier snapshot.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.MarketService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SectorHeatmapViewModel @Inject constructor(
    private val marketService: MarketService
) : ViewModel() {

    private val _state = MutableStateFlow(SectorHeatmapUiState())
    val state: StateFlow<SectorHeatmapUiState> = _state.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        // Skips the call only while a reload over an existing snapshot is under way; with no
        // snapshot yet, as on the first load, the call proceeds.
        if (_state.value.isLoading && _state.value.snapshot != null) return

        viewModelScope.launch {
            // Using update keeps the previous snapshot, so the old heatmap can stay visible while
            // the new one loads.
            _state.update { it.copy(isLoading = true, error = null) }
            try {
                val response = marketService.getSectorHeatmap()
                val snapshot = response.body()?.data
                // A 2xx response whose body or data field is null goes to the error branch.
                if (response.isSuccessful && snapshot != null) {
                    _state.value = SectorHeatmapUiState(snapshot = snapshot, isLoading = false)
                } else {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = if (response.isSuccessful) "The heatmap returned no data." else "Could not load the heatmap (HTTP ${response.code()})."
                        )
                    }
                }
            } catch (e: Exception) {
                _state.update {
                    it.copy(
                        isLoading = false,
                        error = e.message?.takeIf(String::isNotBlank) ?: "Could not load the sector heatmap."
                    )
                }
            }
        }
    }
}
