package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

// Reports a swipe to the view model once the pager has settled on a different tab.
internal suspend fun collectSettledPage(pagerState: PagerState, viewModel: OptionsLabViewModel, uiState: State<OptionsLabUiState>) {
    // snapshotFlow emits only when settledPage changes, not on every scroll frame.
    snapshotFlow { pagerState.settledPage }.collect { page ->
        if (page != uiState.value.activeTab && !pagerState.isScrollInProgress) {
            // Reports only a page that differs from activeTab while the pager is idle, so matching
            // pages cause no extra setTab.
            viewModel.setTab(page)
        }
    }
}
