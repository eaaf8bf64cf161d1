/*
 * Hosts the algo studio screen as a navigation destination. Its one wired action, going back, pops
 * the controller's back stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.algostudio.AlgoStudioScreen

/**
 * The controller is kept from construction so that the back callback can pop it later.
 */
class AlgoStudioRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        AlgoStudioScreen(onBack = { navController.popBackStack() })
    }
}
