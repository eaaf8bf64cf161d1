/*
 * Renders one search-result row for each index, with dividers between rows. It shows whether the
 * symbol is already tracked and passes that scrip to the add callback.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class WatchlistSearchItemContent(
    private val items: List<ChatFeedViewModel.DeskScrip>,
    private val trackedSymbols: Set<String>,
    private val onAddStock: (ChatFeedViewModel.DeskScrip) -> Unit,
) {
    @Suppress("ComposableNaming")
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val scrip = items[index]
        if (index > 0) WatchlistRowDivider()
        // The symbol is uppercased before lookup, so trackedSymbols must hold uppercase symbols to
        // match.
        val inList = scrip.symbol.uppercase() in trackedSymbols
        WatchlistSearchScripRow(
            scrip = scrip,
            inList = inList,
            onAdd = { onAddStock(scrip) },
        )
    }
}
