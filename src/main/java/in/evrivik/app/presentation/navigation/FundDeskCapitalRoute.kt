/*
 * Supplies the desk capital destination's content, composing FundCapitalScreen with back bound to
 * a single pop.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funddesk.FundCapitalScreen

/**
 * Capital destination whose only exit is back. The route's arguments are never read here.
 */
internal fun FundDeskCapitalRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // Back pops this entry and shows the one below it, which is the fund desk when the screen was
    // opened through onOpenCapital.
    return { _: NavBackStackEntry ->
        FundCapitalScreen(onNavigateBack = { navController.popBackStack() })
    }
}
