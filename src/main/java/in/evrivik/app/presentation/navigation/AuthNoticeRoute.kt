/*
 * Shows the sign-in notice and, on proceed, moves to registration while removing the notice from
 * the back stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.auth.AuthNoticeScreen

/**
 * Keeps no state beyond the controller, so the new instance NavGraph builds on each composition
 * behaves the same as the last.
 */
internal class AuthNoticeRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Register is reached through the fixed Screen.Register.route, so no arguments pass from
        // the notice to registration.
        AuthNoticeScreen(
            onProceed = {
                navController.navigate(Screen.Register.route) {
                    // Removing AuthNotice from the back stack means Back from Register skips this
                    // notice.
                    popUpTo(Screen.AuthNotice.route) { inclusive = true }
                }
            }
        )
    }
}
