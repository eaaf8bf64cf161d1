/*
 * Feeds the wallet split card from the current WalletUiState. It reads each field through
 * state.value, so the item recomposes when that state object changes.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.WalletSplitCardItem(
    state: State<WalletUiState>
) {
        WalletSplitCard(loaded = state.value.walletSummaryLoaded,
            main = state.value.mainWalletBalance,
            followed = state.value.followedWallets,
            created = state.value.createdWallets,
            totalBlocked = state.value.totalBlocked,
            freeMargin = state.value.freeMargin)
    }
