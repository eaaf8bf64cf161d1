/*
 * Draws the state's quarterly data as a quarterly card inside a lazy list item when this object is
 * invoked.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FundamentalsQuarterlyItem(
    private val uiState: StockDetailUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        QuarterlyCard(q = uiState.quarterly)
    }
}
