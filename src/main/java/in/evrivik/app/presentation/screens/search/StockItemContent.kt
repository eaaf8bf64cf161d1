/*
 * Draws the stock row at a list index, with a click action made from the navigation callback and
 * that stock.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.StockResult

class StockItemContent(
    private val items: List<StockResult>,
    private val onNavigateStock: (StockResult) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val stock = items[index]
        // Keyed on callback and stock, so one action is reused across recompositions until either
        // changes.
        val onClick = remember(onNavigateStock, stock) { StockClickAction(onNavigateStock, stock) }
        StockResultRow(stock = stock, onClick = onClick)
    }
}
