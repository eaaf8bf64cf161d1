/*
 * Builds the menu destination's content lambda, which composes AppMenuScreen with two callbacks
 * bound to the controller captured when the lambda is built.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.menu.AppMenuScreen

/**
 * Menu destination. Any route the menu emits is navigated to unchanged, pushed above the menu, and
 * back pops the menu.
 */
internal fun AppMenuRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // The entry is ignored, and every route string the menu emits must already carry its
    // arguments, because it reaches navigate exactly as emitted.
    return { _: NavBackStackEntry ->
        AppMenuScreen(
            onNavigate = { route -> navController.navigate(route) },
            onBack = { navController.popBackStack() },
        )
    }
}
