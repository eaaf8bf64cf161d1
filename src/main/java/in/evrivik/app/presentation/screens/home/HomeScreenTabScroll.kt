/*
 * Animates the pager to the tab's ordinal, so tab order must match page order.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToHomeTab(pagerState: PagerState, tab: HomeCategoryTab) {
    pagerState.animateScrollToPage(tab.ordinal)
}
