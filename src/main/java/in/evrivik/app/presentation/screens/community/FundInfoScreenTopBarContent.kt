package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.FundSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top bar of the fund info screen, wired to the view model, the pager and the sheets.
 */
internal class FundInfoScreenTopBarContent(
    private val pagerState: PagerState,
    private val viewModel: FundInfoViewModel,
    private val summary: FundSummary,
    private val tabs: List<String>,
    private val onNavigateBack: () -> Unit,
    private val onNavigateChatFeed: () -> Unit,
    private val state: State<FundInfoViewModel.UiState>,
    private val coroutineScope: CoroutineScope,
    private val showAdminSheet: MutableState<Boolean>,
    private val onNavigateFundSettings: (String) -> Unit,
    private val onNavigateFollowWarning: (String, String, String) -> Unit,
    private val showUnfollowSheet: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading state here recomposes the bar whenever isLoading or isTogglingFollow change.
            val loading = state.value.isLoading
            // currentPage is read during composition, so the bar recomposes when the pager moves
            // to another page.
            val currentPage = pagerState.currentPage
            val deskAdmin = viewModel.isDeskAdmin(summary)
            val togglingFollow = state.value.isTogglingFollow
            val onRefresh: () -> Unit = viewModel::loadSummary
            // Selecting a tab updates the view model and scrolls the pager to it.
            val onTabChange: (Int) -> Unit = { index ->
                viewModel.onTabChange(index)
                coroutineScope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
            composer.startReplaceGroup(1120129342)
            // This is remembered once with no keys. If showAdminSheet were ever replaced by
            // another state object, the stale one would still be set.
            var onShowAdminSheet = composer.rememberedValue()
            if (onShowAdminSheet === Composer.Empty) {
                onShowAdminSheet = { showAdminSheet.value = true }
                composer.updateRememberedValue(onShowAdminSheet)
            }
            @Suppress("UNCHECKED_CAST")
            val onShowAdminSheetAction = onShowAdminSheet as () -> Unit
            composer.endReplaceGroup()
            // The settings and follow handlers are rebuilt on each composition, so they always
            // read the current summary.
            val onOpenFundSettings: () -> Unit = { onNavigateFundSettings(summary.fundId) }
            // When already following, the unfollow sheet is shown. Otherwise the follow warning
            // opens with the fund's id, name and emoji.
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
                composer, 805309448, 0, 0
            )
        }
    }
}
