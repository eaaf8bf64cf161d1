/*
 * Holds every argument of a top bar call along with three flag integers, so that call can be made
 * again. Invoking it with a composer and a changed value forwards all stored values, in
 * declaration order, to fundInfoTopBarRestart.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.Composer
import `in`.evrivik.app.data.models.FundSummary

internal class FundInfoTopBarRestartLambda(
    private val summary: FundSummary,
    private val isLoading: Boolean,
    private val currentPage: Int,
    private val tabs: List<String>,
    private val isDeskAdmin: Boolean,
    private val isTogglingFollow: Boolean,
    private val onNavigateBack: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onTabChange: (Int) -> Unit,
    private val onShowAdminSheet: () -> Unit,
    private val onOpenFundSettings: () -> Unit,
    private val onNavigateChatFeed: () -> Unit,
    private val onFollowClick: () -> Unit,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags go before composer and changed. Any change to the fields or their order
        // must still match fundInfoTopBarRestart's parameter list.
        fundInfoTopBarRestart(
            summary, isLoading, currentPage, tabs, isDeskAdmin, isTogglingFollow, onNavigateBack, onRefresh,
            onTabChange, onShowAdminSheet, onOpenFundSettings, onNavigateChatFeed, onFollowClick, changedFlags,
            changedFlags1, defaultFlags, composer, changed
        )
    }
}
