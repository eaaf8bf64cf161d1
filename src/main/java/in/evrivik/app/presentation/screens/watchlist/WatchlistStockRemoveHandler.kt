/*
 * Removes a stock and then offers an undo snackbar. Order matters: lastRemoved is set to the stock
 * and its index before the view model removes it. The snackbar coroutine launched afterwards uses
 * that record to restore the stock at the same position.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import `in`.evrivik.app.data.models.StockResult

import kotlin.collections.IndexedValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * index is fixed at construction, so every stock this instance removes is recorded at that same
 * position.
 */
internal class WatchlistStockRemoveHandler(
    private val index: Int,
    private val viewModel: WatchlistViewModel,
    private val scope: CoroutineScope,
    private val lastRemoved: MutableState<IndexedValue<StockResult>?>,
    private val selectedSymbol: MutableState<String?>,
    private val snackbarHostState: SnackbarHostState,
    private val uiState: State<WatchlistUiState>,
) : Function1<StockResult, Unit> {
    override fun invoke(stock: StockResult) {
        lastRemoved.value = IndexedValue(index, stock)
        // Clears any selection, whether or not it pointed at this stock.
        selectedSymbol.value = null
        viewModel.removeStock(stock.symbol)
        // The snackbar runs in its own coroutine, so invoke returns without waiting for the user's
        // choice.
        scope.launch(
            block = WatchlistUndoSnackbar(
                snackbarHostState,
                stock,
                uiState,
                lastRemoved,
                viewModel
            )
        )
    }
}
