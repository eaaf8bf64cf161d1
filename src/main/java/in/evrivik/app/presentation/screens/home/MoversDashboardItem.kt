/*
 * Renders the top gainers and losers card from the current home UI state. A stock tap navigates to
 * that stock's detail route, and view all navigates to the markets route.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Represents the Top Gainers and Losers list.
 */
// ── Top Movers (Market Dashboard style) ──────────────────────────────────────

internal class MoversDashboardItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: State<HomeUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the value here makes this item recompose when the home state changes, and the
        // single read gives gainers and losers from the same state.
        val currentState = uiState.value
        MoversDashboardCard(
            gainers = currentState.gainers,
            losers = currentState.losers,
            onStockClick = { onNavigate(Screen.StockDetail.createRoute(it)) },
            onViewAll = { onNavigate(Screen.Markets.route) }
        )
    }
}
