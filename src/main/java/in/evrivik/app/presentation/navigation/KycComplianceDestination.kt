/*
 * Shows the KYC compliance screen, letting it push route strings it supplies onto the controller's
 * stack or pop back.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.profile.KycComplianceScreen

internal class KycComplianceDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        // Routes pass through from the screen unchanged, and navigate throws
        // IllegalArgumentException for a route the graph does not know.
        KycComplianceScreen(
            onNavigate = { navController.navigate(it) },
            onBack = { navController.popBackStack() },
        )
    }
}
