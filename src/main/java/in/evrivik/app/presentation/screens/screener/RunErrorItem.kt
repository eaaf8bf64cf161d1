/*
 * A lazy list item that shows a run error message with two actions, one that retries the run and
 * one that clears it, both through the view model.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RunErrorItem(
    private val message: String,
    private val viewModel: ScreenerViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        RunErrorCard(message, RetryRunReference(viewModel), ClearRunFromErrorReference(viewModel))
    }
}
