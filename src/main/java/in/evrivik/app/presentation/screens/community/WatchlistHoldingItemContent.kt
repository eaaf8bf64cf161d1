/*
 * Renders one holdings row for each LazyColumn index, with dividers between rows. The expanded row
 * is shared through expandedSymbolState, which holds at most one symbol, so expanding a row
 * collapses any other. Trade actions are shown only to the owner, and each action callback is
 * bound to that row's scrip.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Holdings list row. */
internal class WatchlistHoldingItemContent(
    private val items: List<ChatFeedViewModel.DeskScrip>,
    private val isOwner: Boolean,
    private val onBuy: (ChatFeedViewModel.DeskScrip) -> Unit,
    private val onSell: (ChatFeedViewModel.DeskScrip) -> Unit,
    private val onPostIdea: (ChatFeedViewModel.DeskScrip) -> Unit,
    private val onRemoveStock: (ChatFeedViewModel.DeskScrip) -> Unit,
    private val expandedSymbolState: MutableState<String?>,
) {
    @Suppress("ComposableNaming")
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val scrip = items[index]
        // Rows are matched by symbol, so rows sharing a symbol expand and collapse together.
        val expanded = expandedSymbolState.value == scrip.symbol
        // The first row (index 0) gets no divider.
        if (index > 0) WatchlistRowDivider()
        WatchlistScripRow(
            scrip = scrip,
            expanded = expanded,
            showTradeActions = isOwner,
            onToggle = {
                // Tapping the open row collapses it; otherwise this row becomes the expanded one
                expandedSymbolState.value = if (expanded) null else scrip.symbol
            },
            onBuy = { onBuy(scrip) },
            onSell = { onSell(scrip) },
            onPostIdea = { onPostIdea(scrip) },
            onRemove = { onRemoveStock(scrip) },
        )
    }
}
