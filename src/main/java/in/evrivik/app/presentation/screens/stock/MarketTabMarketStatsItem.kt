/*
 * Lazy-list item that passes the market statistics from the stock-detail state, along with the
 * live price, to DhanMarketsTodayCard.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MarketTabMarketStatsItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DhanMarketsTodayCard(uiState.marketStats, ltp)
    }
}
