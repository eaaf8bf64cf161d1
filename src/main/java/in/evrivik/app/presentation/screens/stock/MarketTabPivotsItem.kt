package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Lazy-list item of the market tab showing the pivot levels from the UI state.
 */
private class MarketTabPivotsItem(
    private val uiState: StockDetailUiState,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            PivotsCard(uiState.pivots, composer, 0)
        }
    }
}
