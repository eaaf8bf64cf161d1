/*
 * Maps the home UI state onto the portfolio summary card, turning the open-position and
 * followed-fund lists into counts, and sends a tap to the portfolio route through onNavigate.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.presentation.navigation.Screen

/** Portfolio net worth and margin summary card. */
@Composable
internal fun HomeScreenPortfolioItem(onNavigate: (String) -> Unit, uiState: State<HomeUiState>) {
    // Read once, so every argument comes from one HomeUiState object.
    val state = uiState.value
    PortfolioSummarySection(
        netWorth = state.netWorth,
        livePnl = state.livePnl,
        todayPnlPct = state.todayPnlPct,
        availableMargin = state.availableMargin,
        utilisedMargin = state.utilisedMargin,
        realizedPnl = state.realizedPnl,
        openCount = state.openPositions.size,
        followedCount = state.followedFunds.size,
        onClick = { onNavigate(Screen.Portfolio.route) }
    )
}
