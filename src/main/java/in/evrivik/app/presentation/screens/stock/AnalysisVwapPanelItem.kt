/*
 * Draws a VWAP panel in a lazy list item, feeding it the state's technicals snapshot and the
 * optional last traded price.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AnalysisVwapPanelItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        VwapPanel(snap = uiState.technicals, ltp = ltp)
    }
}
