/*
 * Builds one alert row of a lazy list from the PriceAlert at an index. It passes the alert's live
 * price and a DeleteAlertAction that carries the index, scope and snackbar state.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import `in`.evrivik.app.data.models.PriceAlert

import kotlinx.coroutines.CoroutineScope

internal class IndexedAlertItem(
    val items: List<Any?>,
    val state: State<AlertsUiState>,
    val viewModel: AlertsViewModel,
    val scope: CoroutineScope,
    val lastRemovedState: MutableState<IndexedValue<PriceAlert>?>,
    val snackbarHostState: SnackbarHostState
) {
    @Composable operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val alert = items[index] as PriceAlert
        // Reading state.value here makes this item recompose whenever the UI state changes.
        val priceMap = state.value.livePrices
        AlertRow(
            alert,
            priceMap[alert.symbol.uppercase()],
            DeleteAlertAction(
                index,
                alert,
                viewModel,
                scope,
                lastRemovedState,
                snackbarHostState
            )
        )
    }
}
