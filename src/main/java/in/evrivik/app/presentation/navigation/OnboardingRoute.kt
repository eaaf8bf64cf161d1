/*
 * Maps the onboarding destination to MascotOnboardingScreen and turns its two buttons into forward
 * navigations on the shared controller.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.onboarding.MascotOnboardingScreen

internal class OnboardingRoute(private val navController: NavHostController) {
    /**
     * Neither the scope nor the back-stack entry is read, because the screen takes no route
     * arguments.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Get started goes through the auth notice, and sign-in opens Login directly. Neither
        // removes onboarding from the back stack.
        MascotOnboardingScreen(
            onGetStarted = { navController.navigate(Screen.AuthNotice.route) },
            onLoginClick = { navController.navigate(Screen.Login.route) }
        )
    }
}
