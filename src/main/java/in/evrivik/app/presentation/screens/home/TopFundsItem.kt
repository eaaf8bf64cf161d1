/*
 * Renders the top experts list from the home UI state as funds, linking to Discover and to each
 * fund's detail page. Follow toggles branch on the fund's current state: a fund already followed
 * is toggled straight through the view model, while any other goes to the follow warning screen
 * first.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Top funds. Unfollowing toggles directly; following goes through the warning screen first.
 */
internal class TopFundsItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: () -> HomeUiState,
    private val model: HomeViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        val topExperts = uiState().topExperts
        val onDiscover = remember(onNavigate) { { onNavigate(Screen.Discover.route) } }
        val onFundDetail = remember(onNavigate) {
            { fundId: String -> onNavigate(Screen.FundDetail.createRoute(fundId)) }
        }
        TopFundsSection(
            funds = topExperts,
            onViewAll = onDiscover,
            onFundClick = onFundDetail,
            onFollowToggle = { fundId ->
                val fund = uiState().topExperts.find { it.id == fundId }
                if (fund?.isFollowing == true) {
                    model.toggleFollow(fundId)
                } else {
                    onNavigate(
                        Screen.FollowFundWarning.createRoute(
                            fundId = fundId,
                            fundName = fund?.name ?: "Strategy Desk",
                            fundEmoji = fund?.emoji ?: "📈",
                        ),
                    )
                }
            },
        )
    }
}
