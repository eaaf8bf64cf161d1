/*
 * Routes the three outcomes of the splash screen (home, login or onboarding) to their destinations
 * on the shared controller. SplashScreen decides which callback fires, and this class only fixes
 * how each one treats the back stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.auth.SplashScreen

/**
 * Every exit from Splash uses popUpTo with inclusive set, which removes Splash from the back
 * stack, so Back on Home, Login or Onboarding leaves the app instead of rerunning Splash.
 */
internal class SplashRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The three branches share the same pop options and differ only in their target route. A
        // new exit needs the same popUpTo block, otherwise Back from its target would return to
        // Splash.
        SplashScreen(
            onNavigateToHome = {
                navController.navigate(Screen.Home.route) {
                    popUpTo(Screen.Splash.route) {
                        inclusive = true
                    }
                }
            },
            onNavigateToLogin = {
                navController.navigate(Screen.Login.route) {
                    popUpTo(Screen.Splash.route) {
                        inclusive = true
                    }
                }
            },
            onNavigateToOnboarding = {
                navController.navigate(Screen.Onboarding.route) {
                    popUpTo(Screen.Splash.route) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
