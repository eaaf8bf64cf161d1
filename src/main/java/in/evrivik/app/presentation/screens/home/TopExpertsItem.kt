/*
 * Fills one lazy list slot with the top funds section, drawn from topExperts in the shared home UI
 * state. View all and fund clicks become navigation routes. The follow toggle calls the view model
 * only to unfollow; following navigates to the follow warning route instead.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.presentation.navigation.Screen

/** Top strategy funds with follow toggle. */
class TopExpertsItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: State<HomeUiState>,
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        TopFundsSection(
            funds = uiState.value.topExperts,
            onViewAll = { onNavigate(Screen.Discover.route) },
            onFundClick = { fundId -> onNavigate(Screen.FundDetail.createRoute(fundId)) },
            onFollowToggle = { fundId ->
                val fund = uiState.value.topExperts.firstOrNull { it.id == fundId }
                // Unfollow directly; following goes through the warning screen first.
                when {
                    // The fund lookup reads uiState.value when the toggle is clicked. Only a fund
                    // that is found and marked following is toggled here; an id missing from
                    // topExperts takes the else branch, so the warning route gets the default name
                    // and emoji.
                    fund?.isFollowing == true -> viewModel.toggleFollow(fundId)
                    else ->
                        onNavigate(
                            Screen.FollowFundWarning.createRoute(
                                fundId,
                                fund?.name ?: "Strategy Desk",
                                fund?.emoji ?: "📈",
                            ),
                        )
                }
            },
        )
    }
}
