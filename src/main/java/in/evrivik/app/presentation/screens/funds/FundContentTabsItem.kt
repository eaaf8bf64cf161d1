package `in`.evrivik.app.presentation.screens.funds

import kotlin.jvm.functions.Function3

import kotlinx.coroutines.launch

// --- Tabs Header ---
internal class FundContentTabsItem(
    private val pagerState: androidx.compose.foundation.pager.PagerState,
    private val uiState: androidx.compose.runtime.State<FundDetailUiState>,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val selectedTabIndex: androidx.compose.runtime.MutableIntState
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 81) != 16 || !composer.skipping) {
            // The highlighted tab follows the pager's current page rather than selectedTabIndex,
            // so swiping the pager also moves the highlight.
            val pagerPage = pagerState.currentPage
            val openCount = uiState.value.openIdeas.size
            val closedCount = uiState.value.closedTrades.size
            // Selecting a tab records the index first and then launches the page animation in
            // coroutineScope. The animation runs after this call returns.
            FundContentTabs(
                selectedTabIndex = pagerPage,
                openIdeasCount = openCount,
                closedTradesCount = closedCount,
                onTabSelected = { index ->
                    selectedTabIndex.intValue = index
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                composer, 0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
