package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Lazy-list item of the market tab showing today's market stats card alongside the current LTP.
 */
private class MarketTabMarketStatsItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            DhanMarketsTodayCard(
                uiState.marketStats,
                ltp,
                composer,
                0,
            )
        }
    }
}
