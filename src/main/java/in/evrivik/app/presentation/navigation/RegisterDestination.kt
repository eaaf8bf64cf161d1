/*
 * Hosts the registration screen. A successful sign-up moves on to profile setup, and the login
 * link pushes the login route on top of registration.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.auth.RegisterScreen

internal class RegisterDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        RegisterScreen(
            onRegisterSuccess = {
                navController.navigate(Screen.ProfileSetup.route) {
                    // Removing the register entry itself, because inclusive is true, means back
                    // from profile setup cannot return to the finished sign-up form.
                    popUpTo(Screen.Register.route) { inclusive = true }
                }
            },
            onNavigateLogin = {
                navController.navigate(Screen.Login.route)
            },
        )
    }
}
