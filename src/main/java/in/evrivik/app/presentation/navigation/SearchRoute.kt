/*
 * Hosts search and sends each kind of result to its own destination. Stocks, funds and public
 * profiles each get a route built from the tapped value, and back pops the stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.search.SearchScreen

/** Search for stocks, funds and profiles. */
class SearchRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Each `it` below is the callback's value, not the NavBackStackEntry parameter it shadows.
        SearchScreen(
            onStockClick = { navController.navigate(Screen.StockDetail.createRoute(it)) },
            onFundClick = { navController.navigate(Screen.FundDetail.createRoute(it)) },
            onProfileClick = { navController.navigate(Screen.PublicProfile.createRoute(it)) },
            onBack = { navController.popBackStack() },
        )
    }
}
