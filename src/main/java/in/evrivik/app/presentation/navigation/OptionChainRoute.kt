/*
 * Renders the option chain screen for its destination, and the only thing it hands the controller
 * is the back action.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.options.OptionChainScreen

internal class OptionChainRoute(private val navController: NavHostController) {
    /**
     * The back-stack entry is not read here, so the screen is called with its back action alone.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Back is the only exit and pops one entry, returning to the screen that opened the chain.
        OptionChainScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
