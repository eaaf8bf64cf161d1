/*
 * Shows a public profile for the handle carried in the route arguments. Fund and idea taps open
 * detail destinations whose routes are built from the tapped value.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.profile.PublicProfileScreen

/** Public profile, looked up by the "handle" argument. */
class PublicProfileRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStack: NavBackStackEntry,
    ) {
        // If the arguments bundle or the handle is missing, the value falls back to an empty
        // string, so the screen still composes.
        val handle = backStack.arguments?.getString("handle") ?: ""
        PublicProfileScreen(
            handle = handle,
            onBack = { navController.popBackStack() },
            onFundClick = { navController.navigate(Screen.FundDetail.createRoute(it)) },
            onIdeaClick = { navController.navigate(Screen.IdeaDetail.createRoute(it)) },
        )
    }
}
