/*
 * A lazy list item that draws the run header from the run's preset, status, match count, coverage,
 * run timestamp and metric labels. Its control clears the run.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.PresetRunResultDto

internal class RunHeaderItem(
    private val run: PresetRunResultDto,
    private val viewModel: ScreenerViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        RunHeader(
            run.preset,
            run.status,
            run.count,
            run.coverage,
            run.runAt,
            run.metricLabels,
            ClearRunFromRunHeader(viewModel),
        )
    }
}
