/*
 * Renders the performance-graph row of a lazy list. Every figure comes from the current wallet UI
 * state, and timeframe changes go back to the view model's setTimeframe.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class WalletPerformanceItem(
        private val state: State<WalletUiState>,
        private val model: WalletViewModel
) {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
                with(scope) {
                        // Each state.value read happens during composition, so this card
                        // recomposes whenever a new wallet state is published.
                        PerformanceGraphCard(
                                points = state.value.performancePoints,
                                selectedFrame = state.value.selectedTimeframe,
                                unrealizedPnl = state.value.unrealizedPnl,
                                todayPnl = state.value.todayPnl,
                                lockedInTrades = state.value.lockedInTrades,
                                onFrameChange = model::setTimeframe
                        )
                }
        }
}
