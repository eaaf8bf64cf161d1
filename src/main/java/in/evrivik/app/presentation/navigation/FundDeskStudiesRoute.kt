/*
 * Supplies the desk studies destination's content, composing FundStudiesScreen with back bound to
 * a single pop.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funddesk.FundStudiesScreen

/**
 * Studies destination whose only exit is back. The route's arguments are never read here.
 */
internal fun FundDeskStudiesRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // Popping reveals the entry below, which is the desk when studies was opened through
    // onOpenStudies.
    return { _: NavBackStackEntry ->
        FundStudiesScreen(onNavigateBack = { navController.popBackStack() })
    }
}
