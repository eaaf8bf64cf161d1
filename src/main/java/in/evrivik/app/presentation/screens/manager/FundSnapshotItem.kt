/*
 * Adds a FundSnapshotCard for each fund in the UI state to a lazy list and routes each card's
 * callbacks into shared screen state. Dispatch stores a context for that fund before raising the
 * sheet flag, and both desk links navigate with the fund id and a null module.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** One snapshot card per managed fund, with dispatch, desk and fund-rules actions. */
internal fun LazyListScope.FundSnapshotSection(
    ui: State<ManagerConsoleUiState>,
    dispatchContext: MutableState<TradeDispatchContext?>,
    showDispatchSheet: MutableState<Boolean>,
    onNavigateDesk: (fundId: String?, module: String?) -> Unit,
    showFundRulesFor: MutableState<ManagedFund?>,
) {
    // Items are keyed by position only.
    items(ui.value.funds.size) { i ->
        val mf = ui.value.funds[i]
        FundSnapshotCard(
            mf = mf,
            onDispatchTrade = {
                dispatchContext.value = TradeDispatchContext(fundId = mf.fund.id)
                showDispatchSheet.value = true
            },
            onNavigateDesk = { onNavigateDesk(mf.fund.id, null) },
            onViewDeskLevel = { onNavigateDesk(mf.fund.id, null) },
            // Opens the Fund Rules sheet for this fund.
            onShowFundRules = { showFundRulesFor.value = mf },
        )
    }
}
