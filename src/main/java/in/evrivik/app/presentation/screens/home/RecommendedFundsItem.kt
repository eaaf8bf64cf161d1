/*
 * Renders recommended funds from the home UI state with two exits: the Discover screen for the
 * wider list, and a fund detail screen built from a fund id.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Recommended strategies.
 */
internal class RecommendedFundsItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: () -> HomeUiState,
) {
    @Composable
    fun LazyItemScope.Content() {
        val recommendedFunds = uiState().recommendedFunds
        val onDiscover = remember(onNavigate) { { onNavigate(Screen.Discover.route) } }
        // Passes the fund id from the section into Screen.FundDetail.createRoute; remembered per
        // onNavigate instance.
        val onFundDetail = remember(onNavigate) {
            { fundId: String -> onNavigate(Screen.FundDetail.createRoute(fundId)) }
        }
        RecommendedFundsSection(
            funds = recommendedFunds,
            onDiscoverClick = onDiscover,
            onFundDetailClick = onFundDetail,
        )
    }
}
