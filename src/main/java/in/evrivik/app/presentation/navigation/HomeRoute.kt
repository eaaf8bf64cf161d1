/*
 * Passes every navigation request from the home screen straight to the controller.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.home.HomeScreen

internal class HomeRoute(
    private val navController: NavHostController
) {
    /**
     * Each route must already contain its arguments. A string that matches no destination makes
     * navigate throw IllegalArgumentException.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // HomeScreen supplies full route strings, pushed with no popUpTo, so each stacks above
        // Home.
        HomeScreen(
            onNavigateTo = { route ->
                navController.navigate(route)
            }
        )
    }
}
