/*
 * Hosts the options lab screen as a navigation destination, with back mapped to a pop of the
 * controller's stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.optionslab.OptionsLabScreen

/**
 * The controller is kept from construction so that the callback created on each composition can
 * use it.
 */
class OptionsLabRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        OptionsLabScreen(onBack = { navController.popBackStack() })
    }
}
