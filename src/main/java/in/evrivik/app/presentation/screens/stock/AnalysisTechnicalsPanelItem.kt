/*
 * Draws a technicals panel inside a lazy list item from the stock detail state's technicals
 * snapshot and a possibly null last traded price.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// ── STOCK DETAIL SCREEN ──────────────────────────────────────────────────────

internal class AnalysisTechnicalsPanelItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TechnicalsPanel(snap = uiState.technicals, ltp = ltp)
    }
}
