package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import `in`.evrivik.app.data.models.StockResult

import kotlinx.coroutines.CoroutineScope

internal class WatchlistUndoSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val stock: StockResult,
    private val uiState: State<WatchlistUiState>,
    private val lastRemoved: MutableState<IndexedValue<StockResult>?>,
    private val viewModel: WatchlistViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Shows the removal snackbar and puts the stock back at its old position on undo
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the snackbar times out, is dismissed or its action is pressed.
        val result = snackbarHostState.showSnackbar(
            message = stock.symbol + " removed from " + uiState.value.activeTab,
            actionLabel = "UNDO",
            duration = SnackbarDuration.Short,
        )
        if (result == SnackbarResult.ActionPerformed) {
            // Reads lastRemoved at undo time rather than stock; a later removal overwrites it, so
            // undo restores the most recently removed stock.
            val removed = lastRemoved.value
            // Null means nothing is recorded, and the undo does nothing.
            if (removed != null) {
                viewModel.restoreStock(removed.value, removed.index)
            }
        }
    }
}
