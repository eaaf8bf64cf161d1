/*
 * Returns the content lambda for a lazy-list item that ties the view model's report state to an
 * export action.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * The lambda reads state.value while composing, so report state changes redraw the item; hasResult
 * is true once generatedReport is non-null.
 */
internal fun ExportAnalysisItem(
    viewModel: FundInfoViewModel,
    state: State<FundInfoViewModel.UiState>
): @Composable LazyItemScope.() -> Unit = {
    ExportAnalysisAction(
        isGenerating = state.value.isGeneratingReport,
        hasResult = state.value.generatedReport != null,
        onGenerate = GenerateReportAction(viewModel)
    )
}
