/*
 * Supplies the desk performance destination's content, composing FundPerformanceScreen with back
 * bound to a single pop.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funddesk.FundPerformanceScreen

/**
 * Performance destination whose only exit is back. The route's arguments are never read here.
 */
internal fun FundDeskPerformanceRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // The only captured state is the controller, so popping returns to the entry below, which is
    // the desk when reached through onOpenPerformance.
    return { _: NavBackStackEntry ->
        FundPerformanceScreen(onNavigateBack = { navController.popBackStack() })
    }
}
