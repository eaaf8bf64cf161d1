/*
 * Draws the trading statistics block: a header with the trade count above a card of win rate,
 * trades, P&L and profit factor. The header and card both read uiState.value during composition,
 * so they recompose together when that state changes.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.purpleIntel

internal class TradingStatisticsItem(
    private val realizedPnl: Double,
    private val uiState: State<PortfolioUiState>,
) {

    @Composable
    operator fun invoke(itemsScope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The label uses the same totalTrades the card receives; for example, 42 becomes "42
            // Trades".
            PortfolioSectionHeader(
                title = "Trading Statistics",
                sectionCount = "${uiState.value.totalTrades} Trades",
                sectionCountColor = purpleIntel
            )
            // totalPnl comes from the constructor's realizedPnl, not from state, so it changes
            // only when a new item is built.
            TradingStatisticsCard(
                winRate = uiState.value.winRate,
                totalTrades = uiState.value.totalTrades,
                totalPnl = realizedPnl,
                profitFactor = uiState.value.profitFactor,
            )
        }
    }
}
