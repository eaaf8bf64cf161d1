/*
 * Hosts the About screen as a navigation destination and ties its single back action to the shared
 * controller.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.profile.AboutScreen

/**
 * Holds only the controller, and neither invoke parameter is read, so nothing is taken from the
 * route's arguments.
 */
internal class AboutRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The only callback pops a single entry, returning to whatever screen opened About.
        AboutScreen(
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
