/*
 * A lazy list item that draws the coverage card from the current UI state.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class CoverageItem(
    private val state: State<ScreenerUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // Reading state.value while composing makes this item recompose when the UI state changes,
        // so coverage and the preset count stay current.
        CoverageCard(state.value.coverage, state.value.presets.size)
    }
}
