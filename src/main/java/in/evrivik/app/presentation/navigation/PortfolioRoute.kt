/*
 * Hosts the portfolio screen and forwards every route string the screen emits to the navigation
 * controller unchanged.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.portfolio.PortfolioScreen

/**
 * Holds only the controller. The nav graph builds a new instance on each call, so nothing is kept
 * between compositions.
 */
internal class PortfolioRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // PortfolioScreen supplies full route strings, pushed with no popUpTo, so each stacks
        // above Portfolio.
        PortfolioScreen(
            onNavigateTo = { route ->
                navController.navigate(route)
            }
        )
    }
}
