package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import `in`.evrivik.app.presentation.components.charts.TradingViewChart

/**
 * Lazy-list item of the market tab that draws the candle chart at a height of 270, passing range
 * taps back through onRangeSelect.
 */
private class MarketTabChartItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
    private val onRangeSelect: (String) -> Unit,
    private val change: Double?,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The selected range is passed in so the chart highlights it; the change value drives
            // its colouring.
            TradingViewChart(
                uiState.candles,
                ltp,
                uiState.selectedRange,
                onRangeSelect,
                null,
                270,
                change,
                composer,
                196616,
                16,
            )
        }
    }
}
