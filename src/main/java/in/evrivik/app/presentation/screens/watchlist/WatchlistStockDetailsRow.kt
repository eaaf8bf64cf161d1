/*
 * Shows a stock row that is never pinned. A click navigates to the stock's detail by its symbol. A
 * long click stores the stock in selectedStockForDetails, which the caller shares.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import `in`.evrivik.app.data.models.StockResult

@Composable
internal fun WatchlistStockDetailsRow(
    stock: StockResult,
    onNavigateStockDetail: (String) -> Unit,
    selectedStockForDetails: MutableState<StockResult?>,
) {
    // Both lambdas are remembered, so the row keeps the same instances until stock or the
    // navigation callback changes.
    val onLongClick = remember(stock) { { selectedStockForDetails.value = stock } }
    val onClick = remember(onNavigateStockDetail, stock) { { onNavigateStockDetail(stock.symbol) } }
    SleekStockRow(
        stock = stock,
        isPinned = false,
        onLongClick = onLongClick,
        onClick = onClick,
    )
}
