/*
 * Draws the performance snapshot block: a header above a card showing net worth, trade metrics and
 * an equity curve. Net worth is fixed when the item is constructed. Every other metric is read
 * from uiState.value during composition, so a change to that state recomposes the card without
 * building a new item.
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
import `in`.evrivik.app.presentation.theme.bluePrimary

internal class PerformanceSnapshotItem(
    private val netWorth: Double,
    private val uiState: State<PortfolioUiState>,
) {

    @Composable
    operator fun invoke(itemsScope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header's right-hand label is the constant text "3M RETURN" and is not derived
            // from any state.
            PortfolioSectionHeader(
                title = "Performance Snapshot",
                sectionCount = "3M RETURN",
                sectionCountColor = bluePrimary
            )
            // currentValue comes from the constructor's netWorth, not from uiState, so it updates
            // only when a new item is created.
            PerformanceSnapshotCard(
                currentValue = netWorth,
                winRate = uiState.value.winRate,
                totalTrades = uiState.value.totalTrades,
                maxDrawdown = uiState.value.maxDrawdown,
                sharpe = uiState.value.sharpeRatio,
                sortino = uiState.value.sortinoRatio,
                equityCurve = uiState.value.equityCurve,
            )
        }
    }
}
