/*
 * Hosts the login screen and maps each of its three outcomes to navigation. Success goes home,
 * while sign-up and forgot-password push their own destinations.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.auth.LoginScreen

class LoginRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Sign-up leads to the AuthNotice destination, not to a sign-up form.
        LoginScreen(
            onLoginSuccess = {
                // Go home and drop the login screen from the back stack
                navController.navigate(Screen.Home.route) {
                    // Because the pop is inclusive, Login itself is removed as well, so back from
                    // Home does not return to the form.
                    popUpTo(Screen.Login.route) { inclusive = true }
                }
            },
            onNavigateToSignUp = { navController.navigate(Screen.AuthNotice.route) },
            onNavigateToForgotPassword = { navController.navigate(Screen.ForgotPassword.route) },
        )
    }
}
