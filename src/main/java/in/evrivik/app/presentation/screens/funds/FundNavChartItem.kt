/*
 * Feeds the NAV chart card with the history points, the chosen timeframe and the fund's total
 * return. The selected timeframe lives in a MutableState owned by the caller, so a choice made on
 * the card recomposes this item with the new value.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.StrategyFund

// --- NAV Chart ---
internal class FundNavChartItem(
    private val navHistoryPoints: List<Double>,
    private val fund: StrategyFund?,
    private val selectedTimeframe: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val timeframeOptions = listOf("1D", "1W", "1M", "3M", "1Y", "ALL")
        val timeframeText = selectedTimeframe.value
        val points = navHistoryPoints
        // With no fund, a fixed return of 48.2 is shown and the chart is still drawn.
        val returnPct = fund?.totalReturnPct ?: 48.2
        // The callback is remembered so it keeps its identity across recompositions, and it writes
        // straight into selectedTimeframe.
        val timeframeCallback = remember { { newTimeframe: String -> selectedTimeframe.value = newTimeframe } }
        FundNavChartCard(
            availableTimeframes = timeframeOptions,
            selectedTimeframe = timeframeText,
            navHistoryPoints = points,
            totalReturnPct = returnPct,
            onTimeframeChange = timeframeCallback,
        )
    }
}
