/*
 * Builds the lazy-list item for a fund's cockpit hero, fed with the viewer's capital, live and
 * closed profit and loss, balance and position count from the view model's UI state. Its buttons
 * act by setting caller-owned flags or by switching tabs.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.FundSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * uiState.value is read inside the composable lambda, so the hero recomposes with new values. The
 * caller watches the two MutableState flags to open the trade sheet or the square-off dialog.
 */
internal fun FundCockpitItem(
    summary: FundSummary,
    viewModel: FundInfoViewModel,
    onNavigateChatFeed: () -> Unit,
    uiState: State<FundInfoViewModel.UiState>,
    showTradeOrderSheet: MutableState<Boolean>,
    showSquareOffAllDialog: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
): @Composable LazyItemScope.() -> Unit = {
    DeskCockpitHero(
        summary = summary,
        isCoAdminOrAdmin = viewModel.isDeskAdmin(summary),
        isFollowing = summary.isFollowing,
        viewPerspective = uiState.value.viewPerspective,
        deskCapital = uiState.value.userAllocatedCapital,
        myLivePnl = uiState.value.userLivePnl,
        myClosedPnl = uiState.value.userClosedPnl,
        myAvailableBalance = uiState.value.userBalance,
        openPositionsCount = uiState.value.userActivePositionsCount,
        onTogglePerspective = viewModel::setPerspective,
        onTradeNow = { showTradeOrderSheet.value = true },
        onSquareOffAll = { showSquareOffAllDialog.value = true },
        onDeskChat = onNavigateChatFeed,
        onSeeContracts = {
            viewModel.onTabChange(1)
            coroutineScope.launch {
                // This is launched in coroutineScope because animateScrollToPage suspends. The
                // view model tab is set to 1 first, so the tab and the pager end on the same page.
                pagerState.animateScrollToPage(1)
            }
        },
    )
}
