/*
 * Fills one lazy list slot with the followed funds section, reading funds from the shared home UI
 * state. The section's callbacks become route strings handed to onNavigate: view all opens the
 * Discover route, and a clicked fund id becomes a fund detail route.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.presentation.navigation.Screen

/** Followed funds section. */
class FollowedFundsItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        FollowedFundsSection(
            followedFunds = uiState.value.followedFunds,
            onViewAll = { onNavigate(Screen.Discover.route) },
            onFundClick = { fundId -> onNavigate(Screen.FundDetail.createRoute(fundId)) },
        )
    }
}
