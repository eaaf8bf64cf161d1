/*
 * Routes the markets screen's stock, watchlist and heatmap taps to their destinations. Stock and
 * heatmap routes are built from the tapped symbol or market.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.markets.MarketsScreen

internal class MarketsRoute(
    private val navController: NavHostController
) {
    /**
     * Watchlist uses the fixed Screen.Watchlist.route. It is separate from the desk watchlist
     * under fund_desk/{fundId}/watchlist, which needs a fund id.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Nothing is popped, so each detail, watchlist or heatmap screen sits above Markets and
        // Back returns here.
        MarketsScreen(
            onStockClick = { symbol ->
                navController.navigate(Screen.StockDetail.createRoute(symbol))
            },
            onWatchlistClick = {
                navController.navigate(Screen.Watchlist.route)
            },
            onHeatmapClick = { market ->
                navController.navigate(Screen.MarketHeatmap.createRoute(market))
            }
        )
    }
}
