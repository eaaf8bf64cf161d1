/*
 * Renders the investments section of the portfolio list and turns a tap on each book into a pager
 * scroll. All figures are fixed when the item is built. Each navigation callback launches
 * animateScrollToPage in the supplied scope because that call suspends and cannot run directly in
 * a click handler.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InvestmentsItem(
    private val fundBookCurrent: Double,
    private val fundBookReturnPct: Double,
    private val mirrorBookCurrent: Double,
    private val utilisedMargin: Double,
    private val unrealizedPnl: Double,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) {

    @Composable
    operator fun invoke(itemsScope: LazyItemScope) {
        // The paper-book percentage is recomputed on every invoke. For example, an unrealizedPnl
        // of 500 over a utilisedMargin of 10000 gives 5.0. The three callbacks scroll to pager
        // pages 1, 2 and 3, in that order.
        InvestmentsOnEvriVikSection(
            fundBookCurrent = fundBookCurrent,
            fundBookReturnPct = fundBookReturnPct,
            mirrorBookCurrent = mirrorBookCurrent,
            // Return on utilised margin; zero when no margin is in use.
            paperBookReturnPct = if (utilisedMargin > 0) (unrealizedPnl / utilisedMargin) * 100 else 0.0,
            onNavigateFundBook = { scope.launch { pagerState.animateScrollToPage(1) } },
            onNavigateMirrorBook = { scope.launch { pagerState.animateScrollToPage(2) } },
            onNavigatePaperBook = { scope.launch { pagerState.animateScrollToPage(3) } }
        )
    }
}
