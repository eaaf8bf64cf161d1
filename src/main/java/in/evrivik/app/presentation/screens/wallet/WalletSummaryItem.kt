/*
 * Chooses what the wallet summary slot shows from WalletUiState. It shows a shimmer placeholder
 * while loading without a summary, an error with retry once loading has ended without one, and
 * otherwise the credits card wired to view-model actions.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.components.ErrorState
import `in`.evrivik.app.presentation.components.ShimmerCard

@Composable
internal fun LazyItemScope.WalletSummaryItem(
    state: State<WalletUiState>,
    viewModel: WalletViewModel
) {
        // Both flags are needed. A refresh with isLoading true over an already loaded summary
        // keeps the card visible instead of falling back to the placeholder.
        if (state.value.isLoading && !state.value.walletSummaryLoaded) {
            ShimmerCard(modifier = Modifier.
            fillMaxWidth().
            height(210.0.dp).
            padding(horizontal = 14.0.dp))
        } else {
            if (!state.value.walletSummaryLoaded) {
                val errorMessage = state.value.errorMessage
                // A null errorMessage falls back to the generic text, and retry calls
                // loadWalletSummary again.
                val message = errorMessage ?: ("Couldn't load your wallet. Check your connection and retry.")
                ErrorState(message = message,
                    onRetry = { viewModel.loadWalletSummary() },
                    modifier = Modifier.fillMaxWidth().height(220.0.dp).padding(horizontal = 14.0.dp))
            } else {
                // Add funds and reset only forward to the view model, and isResetting is read from
                // state rather than kept by the card.
                CreditsHeroCard(credits = state.value.balance,
                    mainWalletBalance = state.value.mainWalletBalance,
                    totalBlocked = state.value.totalBlocked,
                    todayPnl = state.value.todayPnl,
                    todayPnlPct = state.value.todayPnlPct,
                    onAddFunds = { viewModel.openAddFundsSheet() },
                    onReset = { viewModel.resetPaperCapital() },
                    isResetting = state.value.isResetting)
            }
        }
    }
