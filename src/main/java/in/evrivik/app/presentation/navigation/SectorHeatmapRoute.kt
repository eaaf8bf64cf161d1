/*
 * Wraps the sector heatmap in AuthGate and makes no sign-in check itself. It supplies a message, a
 * sign-in action that pushes Login, a back action, and the heatmap as content.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.components.AuthGate

/** Sector heatmap, shown behind a sign-in gate. */
class SectorHeatmapRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStack: NavBackStackEntry,
    ) {
        // A new SectorHeatmapContent is built and invoked at once each time the content lambda
        // composes.
        AuthGate(
            message = "Sign in to see the sector heatmap.",
            onSignIn = { navController.navigate(Screen.Login.route) },
            onBack = { navController.popBackStack() },
            content = { SectorHeatmapContent(backStack, navController)() },
        )
    }
}
