/*
 * Scrolls the given pager, with animation, one page forward from its current page, suspending
 * until the scroll ends.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.foundation.pager.PagerState

private suspend fun animateToNextPage(pager: PagerState) {
    pager.animateScrollToPage(pager.currentPage + 1)
}
