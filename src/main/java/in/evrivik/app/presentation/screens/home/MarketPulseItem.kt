/*
 * Renders market indices from the home UI state; tapping a symbol opens that symbol's stock detail
 * screen.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Market pulse.
 */
internal class MarketPulseItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: () -> HomeUiState,
) {
    @Composable
    fun LazyItemScope.Content() {
        val indices = uiState().indices
        // Turns any tapped symbol into a stock detail route; rebuilt only when onNavigate changes.
        val onSymbolClick = remember(onNavigate) {
            { symbol: String -> onNavigate(Screen.StockDetail.createRoute(symbol)) }
        }
        MarketPulseSection(
            indices = indices,
            onSymbolClick = onSymbolClick,
        )
    }
}
