/*
 * Passes the profile screen's navigation requests straight to the controller, so the screen
 * chooses every destination it opens.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.profile.ProfileScreen

internal class ProfileRoute(private val navController: NavHostController) {
    /**
     * Scope and entry go unused, because the profile screen reads no route arguments through this
     * class.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Any route the profile screen emits is pushed as given, with no back-stack options.
        ProfileScreen(
            onNavigate = { route -> navController.navigate(route) }
        )
    }
}
