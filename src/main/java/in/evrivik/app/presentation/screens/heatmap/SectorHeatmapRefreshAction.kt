/*
 * Packages the view model's refresh as a function value for use as a retry callback.
 */
package `in`.evrivik.app.presentation.screens.heatmap

/**
 * Retry action that calls [SectorHeatmapViewModel.refresh].
 */
class SectorHeatmapRefreshAction(private val viewModel: SectorHeatmapViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
