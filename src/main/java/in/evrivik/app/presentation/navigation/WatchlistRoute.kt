/*
 * Hosts the watchlist. Stock taps go to the detail destination, the search action goes to the
 * search screen, and back pops the stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.watchlist.WatchlistScreen

/** Watchlist. */
class WatchlistRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // In onStockClick, `it` is the tapped stock's value and shadows the NavBackStackEntry
        // parameter.
        WatchlistScreen(
            onStockClick = { navController.navigate(Screen.StockDetail.createRoute(it)) },
            onBack = { navController.popBackStack() },
            onSearch = { navController.navigate(Screen.Search.route) },
        )
    }
}
