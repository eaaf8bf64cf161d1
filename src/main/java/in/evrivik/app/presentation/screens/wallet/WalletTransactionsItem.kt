/*
 * Renders the transaction-ledger row of a lazy list. Transactions come from wallet UI state, while
 * the selected filter index lives in a separate mutable state that this item both reads and
 * writes.
 */
package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class WalletTransactionsItem(
        private val state: State<WalletUiState>,
        private val selectedTxFilter: MutableState<Int>,
        private val txFilters: List<String>
) {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
                with(scope) {
                        TransactionLedgerSection(
                                transactions = state.value.transactions,
                                selectedFilter = selectedTxFilter.value,
                                filters = txFilters,
                                onFilterChange = { selectedTxFilter.value = it }
                        )
                }
        }
}
