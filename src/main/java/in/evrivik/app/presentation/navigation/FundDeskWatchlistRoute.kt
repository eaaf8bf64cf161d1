/*
 * Supplies the desk watchlist destination's content, linking back and instrument taps to the
 * controller.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funddesk.FundWatchlistScreen

/**
 * Watchlist destination. The route's fund id is not read here, and opening a stock pushes its
 * detail screen on top.
 */
internal fun FundDeskWatchlistRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // The symbol goes straight into Screen.StockDetail.createRoute, the same builder Markets uses,
    // so both open the same stock detail destination.
    return { _: NavBackStackEntry ->
        FundWatchlistScreen(
            onNavigateBack = { navController.popBackStack() },
            onOpenInstrument = { symbol -> navController.navigate(Screen.StockDetail.createRoute(symbol)) },
        )
    }
}
