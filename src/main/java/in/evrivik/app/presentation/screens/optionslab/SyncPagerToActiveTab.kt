/*
 * Animates the pager to the view model's active tab whenever the two disagree.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

internal suspend fun syncPagerToActiveTab(pagerState: PagerState, uiState: State<OptionsLabUiState>) {
    // The equality check avoids starting a needless scroll animation.
    if (pagerState.currentPage != uiState.value.activeTab) {
        pagerState.animateScrollToPage(uiState.value.activeTab)
    }
}
