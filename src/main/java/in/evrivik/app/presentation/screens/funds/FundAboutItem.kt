package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund

import kotlin.jvm.functions.Function3

// --- About ---
internal class FundAboutItem(
    private val fund: StrategyFund?,
    private val viewModel: FundDetailViewModel,
    private val uiState: androidx.compose.runtime.State<FundDetailUiState>
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 81) != 16 || !composer.skipping) {
            // A null fund renders fallbackFund for viewModel.fundId, so this block still shows
            // while the fund is null.
            val displayFund = fund ?: fallbackFund(viewModel.fundId)
            val aiInsights = uiState.value.aiInsights
            FundAboutContent(displayFund, aiInsights, composer, 8)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
