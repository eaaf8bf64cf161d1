/*
 * Shows a heatmap error message as a list item whose retry refreshes the view model.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Error slot shown through [ErrorBlock], retrying via [SectorHeatmapViewModel.refresh].
 */
class SectorHeatmapErrorItem(private val error: String,private val viewModel: SectorHeatmapViewModel) {
    /**
     * A new refresh action is built on each composition, and it only forwards to refresh.
     */
    @Composable
    operator fun invoke(p1: LazyItemScope) { ErrorBlock(message = error, onRetry = SectorHeatmapRefreshAction(viewModel))}
}
