/*
 * Draws the real-time panel in a lazy list item, passing it the state's market stats, their
 * failure flag and the last traded price.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AnalysisRealTimePanelItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        RealTimePanel(stats = uiState.marketStats, failed = uiState.marketStatsFailed, ltp = ltp)
    }
}
