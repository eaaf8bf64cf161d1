/*
 * A lazy list item for one screener result. It picks the row at the given index and draws a result
 * card with the run's preset, metric formats and labels.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.PresetRunResultDto
import `in`.evrivik.app.data.models.PresetRunRowDto

class ResultItem(
    private val items: List<PresetRunRowDto>,
    private val run: PresetRunResultDto,
    private val viewModel: ScreenerViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie inside items, or the list lookup throws.
        val row = items[index]
        ResultCard(
            row,
            run.preset,
            run.metricFormats,
            run.metricLabels,
            OpenQuickViewAction(viewModel, row),
        )
    }
}
