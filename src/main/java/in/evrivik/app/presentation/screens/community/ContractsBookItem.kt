/*
 * Builds the lazy-list item for a fund's contracts book, showing its open positions and closed
 * trade samples. Shared screen state comes in, and exit requests go back out through
 * positionToExit.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.OpenPosition
import `in`.evrivik.app.data.models.FundSummary

/**
 * Admin controls turn on when the viewer is a desk admin or follows this fund. Tapping exit only
 * stores the position in positionToExit, so whoever observes that state decides what happens next.
 */
internal fun ContractsBookItem(
    summary: FundSummary,
    viewModel: FundInfoViewModel,
    onNavigateTradeIdea: (String) -> Unit,
    state: State<FundInfoViewModel.UiState>,
    positionToExit: MutableState<OpenPosition?>
): @Composable LazyItemScope.() -> Unit = {
    ContractsBookSection(
        openPositions = summary.openPositions,
        closedContracts = summary.closedTradeSamples,
        isAdmin = viewModel.isDeskAdmin(summary) || summary.isFollowing,
        exitingTradeId = state.value.exitingTradeId,
        onNavigateTradeIdea = onNavigateTradeIdea,
        // Asks for confirmation before exiting the chosen position
        onExitRequest = remember<(OpenPosition) -> Unit> {
            { pos -> positionToExit.value = pos }
        }
    )
}
