/*
 * Shows the alerts screen as a navigation destination and turns its back request into a pop of the
 * controller's back stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.alerts.AlertsScreen

/** Alerts. */
class AlertsRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Back leaves alerts by popping one entry off the stack.
        AlertsScreen(onNavigateBack = { navController.popBackStack() })
    }
}
