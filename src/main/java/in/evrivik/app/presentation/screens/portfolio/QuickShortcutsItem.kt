/*
 * Renders one lazy-list item with a header and a two-action shortcut row showing the open-position
 * count and the cash amount. Both actions launch coroutines in the caller's scope that animate the
 * shared pager to page index 2 or 1.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.data.repository.OpenPositionItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.QuickShortcutsItem(
    positions: List<OpenPositionItem>,
    cash: Double,
    scope: CoroutineScope,
    pagerState: PagerState,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PortfolioSectionHeader("Quick Shortcuts")
        // The position total is just the list size, so an empty list shows 0. Cash is passed
        // through unchanged, and the page indices are zero-based.
        QuickActionTwoRow(
            totalPositions = positions.size,
            totalCash      = cash,
            onRisk         = { scope.launch { pagerState.animateScrollToPage(2) } },
            onDiagnostics  = { scope.launch { pagerState.animateScrollToPage(1) } },
        )
    }
}
