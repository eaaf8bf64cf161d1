/*
 * Shows the manager operations desk for a back-stack entry, starting on the tab taken from its
 * arguments. Its three callbacks go through the shared controller: back pops the stack, and the
 * other two push routes.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.manager.ManagerOperationsDeskScreen

internal class ManagerOperationsDeskEntry(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        val args = backStack.arguments
        // A missing arguments bundle gives tab 0, and Bundle.getInt also returns 0 when the key is
        // absent.
        val initialTab = args?.getInt("tab") ?: 0
        ManagerOperationsDeskScreen(
            initialTab = initialTab,
            onNavigateBack = { navController.popBackStack() },
            onNavigateBroadcast = { fundId, ctx ->
                // The mode argument keeps its default value.
                navController.navigate(Screen.ManagerBroadcast.createRoute(fundId, quote = ctx))
            },
            onNavigateOverview = {
                navController.navigate(Screen.ManagerOverview.route)
            }
        )
    }
}
