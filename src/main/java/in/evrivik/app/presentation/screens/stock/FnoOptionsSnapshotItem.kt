package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// ── F&O SUB-TABS ─────────────────────────────────────────────────────────────

internal class FnoOptionsSnapshotItem(
    private val uiState: StockDetailUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // When quote is null, no stock name is shown; optionMetrics pass through as they are.
        DhanOptionsSnapshotCard(stockName = uiState.quote?.name ?: "", metrics = uiState.optionMetrics)
    }
}
