/*
 * Fills one list slot with either a progress spinner or an error block, chosen from the loading
 * flag in the observed UI state.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.textSub

// Fixed-height placeholder: a spinner while loading, otherwise an error block
// with a retry that refreshes the view model.
class SectorHeatmapLoadingItem(private val viewModel: SectorHeatmapViewModel,private val state: State<SectorHeatmapUiState>) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // The fixed 240 dp height keeps the slot the same size in both branches.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Reading state.value here keeps the switch live, so the slot changes from spinner to
            // error block when isLoading turns false.
            if (state.value.isLoading) {
                CircularProgressIndicator(color = textSub, strokeWidth = 2.dp)
            } else {
                // A null error falls back to the generic message, so a state that is neither
                // loading nor failed still shows an error with a retry.
                ErrorBlock(
                    message = state.value.error ?: "Could not load the heatmap.",
                    onRetry = SectorHeatmapRefreshAction(viewModel),
                )
            }
        }
    }
}
