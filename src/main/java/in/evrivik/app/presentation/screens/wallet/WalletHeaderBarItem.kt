/*
 * Places the wallet header bar in a lazy list. Tapping info sets the shared showWalletInfoSheet
 * flag to true, and back is passed straight through.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.WalletHeaderBarItem(
    onNavigateBack: () -> Unit,
    showWalletInfoSheet: MutableState<Boolean>
) {
        WalletHeaderBar(onInfoClick = { showWalletInfoSheet.value = true },
            onNavigateBack = onNavigateBack)
    }
