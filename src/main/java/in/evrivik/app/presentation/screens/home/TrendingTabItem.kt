/*
 * Fills one lazy list slot with the trending posts feed from the home UI state. Every callback
 * builds a route for onNavigate: view all opens the Trending route, a post id opens trending
 * detail, and a symbol opens stock detail.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `in`.evrivik.app.presentation.navigation.Screen

/** Trending posts section. */
class TrendingTabItem(
    private val onNavigate: (String) -> Unit,
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        TrendingTabFeed(
            trendingPosts = uiState.value.trendingPosts,
            onViewAll = { onNavigate(Screen.Trending.route) },
            onPostClick = { id -> onNavigate(Screen.TrendingDetail.createRoute(id)) },
            onSymbolClick = { symbol -> onNavigate(Screen.StockDetail.createRoute(symbol)) },
        )
    }
}
