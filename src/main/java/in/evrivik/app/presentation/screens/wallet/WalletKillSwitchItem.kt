/*
 * Renders the kill-switch card as one lazy-list row. It passes the executing flag from wallet UI
 * state and a callback that sets the shared dialog flag.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class WalletKillSwitchItem(
        private val state: State<WalletUiState>,
        private val showKillSwitchDialog: MutableState<Boolean>
) {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
                with(scope) {
                        // The trailing callback only ever sets the dialog flag to true and never
                        // clears it.
                        EmergencyKillSwitchCard(
                                state.value.isKillSwitchExecuting
                        ) { showKillSwitchDialog.value = true }
                }
        }
}
