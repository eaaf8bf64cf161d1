/*
 * Emits one lazy list item per watchlist row, wiring a tap to open that row's symbol and a remove
 * action to the view model.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

internal fun LazyListScope.watchlistItemContent(
    rows: List<DeskWatchRow>,
    quotesState: State<Map<String, DeskQuote>>,
    viewModel: FundDeskViewModel,
    onOpenInstrument: (String) -> Unit
) {
    items(rows) { row ->
        val q = quotesState.value[row.symbol]
        DeskWatchlistRow(
            row = row,
            quote = q,
            onOpen = { onOpenInstrument(row.symbol) },
            onRemove = { viewModel.removeWatchlistItem(row.itemId) }
        )
    }
}
