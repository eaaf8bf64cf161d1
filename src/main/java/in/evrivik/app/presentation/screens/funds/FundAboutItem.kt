package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.StrategyFund

// --- About ---
internal class FundAboutItem(
    private val fund: StrategyFund?,
    private val uiState: State<FundDetailUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null fund (not loaded, or the load failed) renders nothing.
        val displayFund = fund ?: return
        val aiInsights = uiState.value.aiInsights
        FundAboutContent(displayFund, aiInsights)
    }
}
