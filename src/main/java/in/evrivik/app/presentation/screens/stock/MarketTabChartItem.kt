/*
 * Turns the stock-detail state into a lazy-list chart item, passing candles, live price, selected
 * range and day change to TradingViewChart at a fixed height of 270.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import `in`.evrivik.app.presentation.components.charts.TradingViewChart

internal class MarketTabChartItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
    private val onRangeSelect: (String) -> Unit,
    private val change: Double?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The highlighted range comes from uiState.selectedRange, while taps are reported through
        // onRangeSelect, so the caller decides how a new pick is shown.
        TradingViewChart(
            candles = uiState.candles,
            livePrice = ltp,
            selectedTimeframe = uiState.selectedRange,
            onTimeframeSelected = onRangeSelect,
            height = 270,
            dayChange = change,
        )
    }
}
