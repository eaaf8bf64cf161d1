/*
 * Draws one watchlist row: a swipe-to-remove row wrapping the stock's details, then an optional
 * thin divider below it. Each call reads the stock for its index from items, but checks its
 * neighbour in displayList and the shared selectedSymbol. The remove handler gets that index
 * together with the shared selection, undo, snackbar and UI state.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.theme.strokeSoft
import kotlinx.coroutines.CoroutineScope

class WatchlistItemContent(
    private val items: List<StockResult>,
    private val displayList: List<StockResult>,
    private val selectedSymbol: MutableState<String?>,
    private val viewModel: WatchlistViewModel,
    private val scope: CoroutineScope,
    private val lastRemoved: MutableState<IndexedValue<StockResult>?>,
    private val snackbarHostState: SnackbarHostState,
    private val state: State<WatchlistUiState>,
    private val onNavigateStockDetail: (String) -> Unit,
    private val selectedStockForDetails: MutableState<StockResult?>,
) {
    /**
     * Meant to be called once per lazy-list item; index must be valid for items, or the lookup
     * fails before anything is drawn.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        with(itemScope) {
            val result = items[index]
            val rowIsSelected = selectedSymbol.value == result.symbol
            // The bound check runs first, so the last row never reads displayList[index + 1]; with
            // five rows, index 4 gives false.
            val nextRowIsSelected =
                index < displayList.lastIndex &&
                    selectedSymbol.value == displayList[index + 1].symbol

            Column {
                // A new remove handler is built on each composition and bound to this row's index,
                // so removals refer to the position at the time of the swipe.
                SwipeRemoveRow(
                    result = result,
                    action =
                        WatchlistStockRemoveHandler(
                            index = index,
                            viewModel = viewModel,
                            scope = scope,
                            lastRemoved = lastRemoved,
                            selectedSymbol = selectedSymbol,
                            snackbarHostState = snackbarHostState,
                            uiState = state,
                        ),
                    content = {
                        WatchlistStockDetailsRow(
                            stock = result,
                            onNavigateStockDetail = onNavigateStockDetail,
                            selectedStockForDetails = selectedStockForDetails,
                        )
                    },
                )
                // No divider after the last row or next to the selected row.
                if (index < displayList.lastIndex && !rowIsSelected && !nextRowIsSelected) {
                    // Example: with selectedSymbol at displayList index 3, rows 2 and 3 both skip
                    // their divider, so the selected row has no line above or below it.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 14.dp),
                        thickness = 0.8.dp,
                        color = strokeSoft.copy(alpha = 0.55f),
                    )
                }
            }
        }
    }
}
