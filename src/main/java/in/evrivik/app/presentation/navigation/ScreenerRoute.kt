/*
 * Hosts the stock screener. A tapped stock opens its detail destination through a route built from
 * the callback's value, and back pops the stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.screener.ScreenerScreen

/** Stock screener. */
class ScreenerRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Inside onStockClick, `it` is the callback's argument, which shadows the composable's
        // NavBackStackEntry parameter of the same name.
        ScreenerScreen(
            onStockClick = { navController.navigate(Screen.StockDetail.createRoute(it)) },
            onBack = { navController.popBackStack() },
        )
    }
}
