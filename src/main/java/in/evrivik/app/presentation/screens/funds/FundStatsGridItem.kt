/*
 * Fills the fund stats grid from the fund and from the UI state's open idea count.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.presentation.screens.community.formatCompactINR

// --- Stats Grid ---
internal class FundStatsGridItem(
    private val fund: StrategyFund?,
    private val uiState: State<FundDetailUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With a null fund each fund value falls back to a fixed one, but the open idea count
        // still comes from the UI state.
        val returnPct = fund?.totalReturnPct ?: -6.4
        FundStatsGridCard(
            returnPct,
            fund?.followerCount ?: 1420,
            uiState.value.openIdeas.size,
            fund?.let { formatCompactINR(it.fundAmount) } ?: "\u20B91.0L",
        )
    }
}
