/*
 * Hosts the notifications screen as a navigation destination. Its only callback, the back action,
 * pops the current entry off the controller's back stack and returns to the previous screen.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.notifications.NotificationsScreen

internal class NotificationsDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        NotificationsScreen(
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
