/*
 * Reads loading and follow-toggle flags from the UI state, the current page from the pager and the
 * admin check from the view model. Builds the bar's callbacks and passes everything to
 * FundInfoTopBar. The admin and unfollow sheets open by setting MutableState flags owned by the
 * caller.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.FundSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top bar of the fund info screen, wired to the view model, the pager and the sheets.
 */
@Composable
internal fun FundInfoScreenTopBarContent(
    pagerState: PagerState,
    viewModel: FundInfoViewModel,
    summary: FundSummary,
    tabs: List<String>,
    onNavigateBack: () -> Unit,
    onNavigateChatFeed: () -> Unit,
    state: State<FundInfoViewModel.UiState>,
    coroutineScope: CoroutineScope,
    showAdminSheet: MutableState<Boolean>,
    onNavigateFundSettings: (String) -> Unit,
    onNavigateFollowWarning: (String, String, String) -> Unit,
    showUnfollowSheet: MutableState<Boolean>,
) {
    val loading = state.value.isLoading
    val currentPage = pagerState.currentPage
    val deskAdmin = viewModel.isDeskAdmin(summary)
    val togglingFollow = state.value.isTogglingFollow
    val onRefresh: () -> Unit = viewModel::loadSummary
    // Selecting a tab updates the view model and scrolls the pager to it.
    val onTabChange: (Int) -> Unit = { index ->
        viewModel.onTabChange(index)
        coroutineScope.launch {
            // animateScrollToPage suspends, so it is launched on coroutineScope instead of being
            // called directly from the click lambda.
            pagerState.animateScrollToPage(index)
        }
    }
    // Remembered with no keys, so the first lambda is kept across recompositions and always writes
    // the showAdminSheet state it first captured.
    val onShowAdminSheetAction = remember { { showAdminSheet.value = true } }
    val onOpenFundSettings: () -> Unit = { onNavigateFundSettings(summary.fundId) }
    // For a fund already followed, this opens the unfollow sheet. Otherwise it navigates to the
    // follow warning with the fund's id, name and emoji.
    val onFollowClick: () -> Unit = {
        if (summary.isFollowing) {
            showUnfollowSheet.value = true
        } else {
            onNavigateFollowWarning(summary.fundId, summary.fundName, summary.emoji)
        }
    }
    FundInfoTopBar(
        summary, loading, currentPage, tabs, deskAdmin, togglingFollow, onNavigateBack, onRefresh,
        onTabChange, onShowAdminSheetAction, onOpenFundSettings, onNavigateChatFeed, onFollowClick,
    )
}
