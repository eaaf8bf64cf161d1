/*
 * Shows the forgot-password screen as a navigation destination, mapping both of its exits to a pop
 * of the held controller's stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.auth.ForgotPasswordScreen

internal class ForgotPasswordDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        // Finishing the reset and going back act the same: each pops one entry, returning to the
        // screen that opened this one.
        ForgotPasswordScreen(
            onBack = { navController.popBackStack() },
            onResetComplete = { navController.popBackStack() },
        )
    }
}
