/*
 * Shows open positions from the home UI state with three actions: open the portfolio, open a
 * position's stock detail by its symbol, or mark it for square-off. Square-off never navigates; it
 * only writes the position into the shared squareOffTarget state for its holder to act on.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Open positions; square-off stores the chosen position in [squareOffTarget].
 */
internal class LivePositionsItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: () -> HomeUiState,
    private val squareOffTarget: MutableState<OpenPositionUi?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        val openPositions = uiState().openPositions
        val onPortfolio = remember(onNavigate) { { onNavigate(Screen.Portfolio.route) } }
        val onPositionClick = remember(onNavigate) {
            { pos: OpenPositionUi -> onNavigate(Screen.StockDetail.createRoute(pos.symbol)) }
        }
        // No key, because this lambda uses only squareOffTarget and not onNavigate.
        val onSquareOff = remember {
            { pos: OpenPositionUi -> squareOffTarget.value = pos }
        }
        LivePositionsSection(
            openPositions = openPositions,
            onPortfolioClick = onPortfolio,
            onPositionClick = onPositionClick,
            onSquareOff = onSquareOff,
        )
    }
}
