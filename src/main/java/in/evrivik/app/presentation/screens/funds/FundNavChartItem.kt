package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.runtime.Composer

import `in`.evrivik.app.data.models.StrategyFund

import kotlin.jvm.functions.Function3

// --- NAV Chart ---
internal class FundNavChartItem(
    private val navHistoryPoints: List<Double>,
    private val fund: StrategyFund?,
    private val selectedTimeframe: androidx.compose.runtime.MutableState<String>
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 81) != 16 || !composer.skipping) {
            // The card offers only these labels, and the selected one is stored as the raw string.
            val timeframeOptions = listOf("1D", "1W", "1M", "3M", "1Y", "ALL")
            val timeframeText = selectedTimeframe.value
            val points = navHistoryPoints
            // With no fund, the chart shows a total return of 48.2.
            val returnPct = fund?.totalReturnPct ?: 48.2
            // The callback is remembered so it keeps its identity across recompositions.
            composer.startReplaceGroup(-620247142)
            var timeframeCallback = composer.rememberedValue()
            // Composer.Empty means this slot has never been written. Only then is the lambda built
            // and stored, and it writes straight into selectedTimeframe.
            if (timeframeCallback === Composer.Empty) {
                timeframeCallback = { newTimeframe: String -> selectedTimeframe.value = newTimeframe }
                composer.updateRememberedValue(timeframeCallback)
            }
            // The group closes before FundNavChartCard, so only the remembered callback belongs to
            // this group.
            composer.endReplaceGroup()
            FundNavChartCard(
                availableTimeframes = timeframeOptions,
                selectedTimeframe = timeframeText,
                navHistoryPoints = points,
                totalReturnPct = returnPct,
                onTimeframeChange = timeframeCallback as (String) -> Unit,
                composer, 25094
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
