/*
 * Composes the sector heatmap from the back stack entry and controller it was built with. It opens
 * a stock's detail on tap and takes its starting view from the route arguments.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.heatmap.SectorHeatmapScreen

internal class SectorHeatmapContent(
    private val backStack: NavBackStackEntry,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // When the "view" argument is absent, the heatmap starts on "SECTORS".
        SectorHeatmapScreen(
            onBack = { navController.popBackStack() },
            onStockClick = { symbol ->
                navController.navigate(Screen.StockDetail.createRoute(symbol))
            },
            initialView = backStack.arguments?.getString("view") ?: "SECTORS",
        )
    }
}
