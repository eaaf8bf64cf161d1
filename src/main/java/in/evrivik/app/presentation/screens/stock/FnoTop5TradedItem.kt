/*
 * Draws a Top5TradedContractsCard in a lazy list item from the state's option chain and expiry
 * dates, forwarding both callbacks.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.OptionContract

internal class FnoTop5TradedItem(
    private val uiState: StockDetailUiState,
    private val onNavigateToOptionChain: (() -> Unit)?,
    private val onLegClick: (OptionContract, Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Top5TradedContractsCard(
            chain = uiState.optionChain,
            expiries = uiState.expiryDates,
            onNavigateToOptionChain = onNavigateToOptionChain,
            onLegClick = onLegClick,
        )
    }
}
