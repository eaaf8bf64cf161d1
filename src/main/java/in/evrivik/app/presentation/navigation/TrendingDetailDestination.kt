/*
 * Hosts a trending post's detail screen. Back pops the stack, and tapping a stock symbol pushes
 * the stock-detail route built from that symbol, so back from the stock returns here.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.trending.TrendingDetailScreen

internal class TrendingDetailDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        TrendingDetailScreen(
            onNavigateBack = { navController.popBackStack() },
            onOpenStock = { sym -> navController.navigate(Screen.StockDetail.createRoute(sym)) },
        )
    }
}
