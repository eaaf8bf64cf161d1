package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FnoFuturesSnapshotItem(
    private val uiState: StockDetailUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null quote shows no card until the quote is available.
        val stockName = uiState.quote?.name ?: return
        val ltp = uiState.quote?.price ?: return
        DhanFuturesSnapshotCard(stockName = stockName, ltp = ltp)
    }
}
