/*
 * Lazy-list item that renders the pivot values from the stock-detail state through PivotsCard.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MarketTabPivotsItem(
    private val uiState: StockDetailUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PivotsCard(uiState.pivots)
    }
}
