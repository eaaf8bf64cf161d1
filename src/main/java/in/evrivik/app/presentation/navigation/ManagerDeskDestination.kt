package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.manager.ManagerDeskScreen

internal class ManagerDeskDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        // Overview opens with a fixed route. Broadcast's route is built by createRoute with mode =
        // 1 and pushed above this desk.
        ManagerDeskScreen(
            onBack = { navController.popBackStack() },
            onOpenOverview = { navController.navigate(Screen.ManagerOverview.route) },
            onOpenBroadcast = {
                navController.navigate(Screen.ManagerBroadcast.createRoute(mode = 1))
            },
        )
    }
}
