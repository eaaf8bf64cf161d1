/*
 * Shows the virtual ledger policy screen as a navigation destination, turning its back request
 * into a pop of the held controller's stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.compliance.VirtualLedgerPolicyScreen

/**
 * Holds only the controller and keeps no state between renders.
 */
internal class VirtualLedgerPolicyDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        VirtualLedgerPolicyScreen(
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
