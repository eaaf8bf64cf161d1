/*
 * Draws the stock detail state's peers list as a peers card inside a lazy list item.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FundamentalsPeersItem(
    private val uiState: StockDetailUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PeersCard(peers = uiState.peers)
    }
}
