/*
 * Shows the manager overview screen. Back pops the stack, and a selection pushes the manager
 * console route built from the chosen quote id and date.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.manager.ManagerOverviewScreen

internal class ManagerOverviewEntry(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ManagerOverviewScreen(
            onBack = { navController.popBackStack() },
            onNavigate = { quoteId, date ->
                navController.navigate(Screen.ManagerConsole.createRoute(quoteId, date))
            }
        )
    }
}
