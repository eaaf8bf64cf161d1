package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.FundSummary
import `in`.evrivik.app.data.models.OpenPosition

private class ContractsBookItem(
    private val summary: FundSummary,
    private val viewModel: FundInfoViewModel,
    private val onNavigateTradeIdea: Function1<String, Unit>,
    private val uiState: State<FundInfoViewModel.UiState>,
    private val positionToExit: MutableState<OpenPosition>
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    public override operator fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Row actions show for desk admins and followers; everyone else sees a read-only list.
        // Exiting a row only stores that position in positionToExit; no exit runs here.
        ContractsBookSection(
            activePositions = summary.openPositions
        , closedPositions = summary.closedTradeSamples
        , showActions = (viewModel.isDeskAdmin(summary)) || (summary.isFollowing)
        , exitingTradeId = uiState.value.exitingTradeId
        , onNavigateSource = onNavigateTradeIdea
        , onExitPosition = { p -> positionToExit.value = p }
        , `$composer` = `$composer`
        )
    }
}
