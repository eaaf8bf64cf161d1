package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund

import kotlin.jvm.functions.Function3

// --- Stats Grid ---
internal class FundStatsGridItem(
    private val fund: StrategyFund?,
    private val uiState: androidx.compose.runtime.State<FundDetailUiState>
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 81) != 16 || !composer.skipping) {
            val returnPct = -6.4
            FundStatsGridCard(
                returnPct,
                fund?.followerCount ?: 1420,
                uiState.value.openIdeas.size.coerceAtLeast(2),
                "\u20B91.0L",
                composer, 3072
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
