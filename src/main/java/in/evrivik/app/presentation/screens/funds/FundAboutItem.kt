package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.StrategyFund

// --- About ---
internal class FundAboutItem(
    private val fund: StrategyFund?,
    private val viewModel: FundDetailViewModel,
    private val uiState: State<FundDetailUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null fund renders fallbackFund for viewModel.fundId, so this block still shows
        // while the fund is null.
        val displayFund = fund ?: viewModel.fallbackFund(viewModel.fundId)
        val aiInsights = uiState.value.aiInsights
        FundAboutContent(displayFund, aiInsights)
    }
}
