/*
 * Scrolls the given pager, with animation, to an explicit page index, suspending until the
 * animation ends.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.foundation.pager.PagerState

private suspend fun animateToPage(pager: PagerState, index: Int) {
    pager.animateScrollToPage(index)
}
