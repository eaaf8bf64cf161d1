/*
 * A lazy list item that shows the no-matches card, whose action clears the current run through the
 * view model.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NoMatchesItem(
    private val viewModel: ScreenerViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        NoMatchesCard(ClearRunFromNoMatches(viewModel))
    }
}
