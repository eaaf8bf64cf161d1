/*
 * Shows the risk controls screen as a navigation destination, turning its back request into a pop
 * of the held controller's stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.profile.RiskControlsScreen

/**
 * Holds only the controller and keeps no state between renders.
 */
internal class RiskControlsDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        RiskControlsScreen(
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
