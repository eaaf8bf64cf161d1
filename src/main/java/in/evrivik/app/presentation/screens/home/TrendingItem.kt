/*
 * Renders the trending posts preview from the home UI state and offers three navigation targets:
 * the full trending screen, one post's detail by id, and a stock detail by symbol.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Trending posts preview. Reads [HomeUiState.trendingPosts] directly.
 */
internal class TrendingItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: () -> HomeUiState,
) {
    @Composable
    fun LazyItemScope.Content() {
        val trendingPosts = uiState().trendingPosts
        // Each of the three callbacks is remembered with onNavigate as key, so they keep the same
        // instances across recompositions until the navigation callback changes.
        val onTrending = remember(onNavigate) { { onNavigate(Screen.Trending.route) } }
        val onTrendingDetail = remember(onNavigate) {
            { id: String -> onNavigate(Screen.TrendingDetail.createRoute(id)) }
        }
        val onSymbolClick = remember(onNavigate) {
            { symbol: String -> onNavigate(Screen.StockDetail.createRoute(symbol)) }
        }
        TrendingPreviewSection(
            posts = trendingPosts,
            onTrendingClick = onTrending,
            onTrendingDetailClick = onTrendingDetail,
            onSymbolClick = onSymbolClick,
        )
    }
}
