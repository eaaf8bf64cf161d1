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
        // Records this stock's removal before showing, so a later removal cannot replace it.
        val removed = lastRemoved.value?.takeIf { it.value == stock }
        // Suspends until the snackbar times out, is dismissed or its action is pressed.
        val result = snackbarHostState.showSnackbar(
            message = stock.symbol + " removed from " + uiState.value.activeTab,
            actionLabel = "UNDO",
            duration = SnackbarDuration.Short,
        )
        if (result == SnackbarResult.ActionPerformed) {
            // Uses the removal recorded for this stock; lastRemoved is cleared only if it still
            // holds that removal.
            // Null means nothing is recorded, and the undo does nothing.
            if (removed != null) {
                if (lastRemoved.value == removed) lastRemoved.value = null
                viewModel.restoreStock(removed.value, removed.index)
            }
        }
    }
}
