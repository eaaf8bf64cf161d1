/*
 * Renders one fund card per index in the shape of a Compose lazy-list item lambda. The index
 * selects a ManagedFund, and expansion comes from whether that fund's fund.fund.id is in
 * expandedFundIds. Fund-level callbacks are bound to the selected fund, while the position-level
 * callbacks, which take a String id, are passed through unchanged.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.screens.manager.ManagedFund

/**
 * The list and the callbacks are held as fields, so every invocation reads the same items and
 * expandedFundIds. A new instance is needed to reflect a changed list or set of expanded ids.
 */
private class CommandCenterTabItemContent(
    private val items: List<ManagedFund>,
    private val expandedFundIds: Set<String>,
    private val onOpenWatchlist: () -> Unit,
    private val onTrailSl: (String) -> Unit,
    private val onBookHalf: (String) -> Unit,
    private val onAlertPosition: (String) -> Unit,
    private val onSquareOff: (String) -> Unit,
    private val onToggleExpanded: (ManagedFund) -> Unit,
    private val onPostTrade: (ManagedFund) -> Unit,
    private val onBroadcast: (ManagedFund) -> Unit,
    private val onOpenFundRules: (ManagedFund) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie in 0 until items.size. An index from a longer, earlier list throws
        // IndexOutOfBoundsException here.
        val fund = items[index]
        // onAddStock receives onOpenWatchlist as is, so every card opens the same watchlist with
        // no fund passed along.
        ManagedFundCard(
            fund = fund,
            expanded = fund.fund.id in expandedFundIds,
            onToggle = { onToggleExpanded(fund) },
            onPostTrade = { onPostTrade(fund) },
            onAddStock = onOpenWatchlist,
            onBroadcast = { onBroadcast(fund) },
            onOpenFundRules = { onOpenFundRules(fund) },
            onTrailSl = onTrailSl,
            onBookHalf = onBookHalf,
            onAlertPosition = onAlertPosition,
            onSquareOff = onSquareOff,
        )
    }
}
