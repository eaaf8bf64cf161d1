/*
 * Wires the three actions of the stock detail screen. Back pops one entry, the alert action opens
 * the alerts list, and the options action builds an option chain route from the symbol the screen
 * passes.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.stock.StockDetailScreen

internal class StockDetailRoute(private val navController: NavHostController) {
    /**
     * Scope and entry are not read here.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Alerts opens without a symbol. Only the option chain route carries the symbol the screen
        // supplies.
        StockDetailScreen(
            onBack        = { navController.popBackStack() },
            onSetAlert    = { navController.navigate(Screen.Alerts.route) },
            onOpenOptions = { sym -> navController.navigate(Screen.OptionChain.createRoute(sym)) }
        )
    }
}
