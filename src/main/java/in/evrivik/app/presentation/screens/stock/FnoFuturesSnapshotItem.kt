package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FnoFuturesSnapshotItem(
    private val uiState: StockDetailUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null quote falls back to a fixed name and a fixed value for ltp.
        DhanFuturesSnapshotCard(stockName = uiState.quote?.name ?: "Reliance Industries", ltp = uiState.quote?.price ?: 1167.70)
    }
}
