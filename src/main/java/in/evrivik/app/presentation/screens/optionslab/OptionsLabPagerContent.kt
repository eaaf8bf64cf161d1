/*
 * Maps each pager page index to an options lab panel and passes every panel the current state, the
 * view model and analytics. Indexes 0 to 4 pick fixed panels, and any other index falls through to
 * the strategy chart.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun optionsLabPagerContent(viewModel: OptionsLabViewModel, analytics: OlAnalytics, uiState: State<OptionsLabUiState>): @Composable PagerScope.(page: Int) -> Unit = { page ->
    when (page) {
        // uiState.value is read inside the lambda, so each page reads the latest state when it
        // composes.
        0 -> EditorTab(uiState.value, viewModel, analytics)
        1 -> SummaryPanel(uiState.value, viewModel, analytics)
        2 -> PayoffPanel(uiState.value, viewModel, analytics)
        3 -> PnlPanel(uiState.value, viewModel, analytics)
        4 -> GreeksPanel(uiState.value, viewModel, analytics)
        else -> StrategyChartPanel(uiState.value, viewModel, analytics)
    }
}
