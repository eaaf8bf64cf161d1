/*
 * Draws the fund detail tab header with counts of open ideas and closed trades taken from the UI
 * state. A tap stores the index in selectedTabIndex, then animates the pager to that page in a
 * coroutine on the given scope.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// --- Tabs Header ---
internal class FundContentTabsItem(
    private val pagerState: PagerState,
    private val uiState: State<FundDetailUiState>,
    private val coroutineScope: CoroutineScope,
    private val selectedTabIndex: MutableIntState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The highlighted tab comes from the pager, not from selectedTabIndex, so it changes as
        // the pager moves.
        val pagerPage = pagerState.currentPage
        val openCount = uiState.value.openIdeas.size
        val closedCount = uiState.value.closedTrades.size
        FundContentTabs(
            selectedTabIndex = pagerPage,
            openIdeasCount = openCount,
            closedTradesCount = closedCount,
            onTabSelected = { index ->
                selectedTabIndex.intValue = index
                coroutineScope.launch { pagerState.animateScrollToPage(index) }
            },
        )
    }
}
