/*
 * Shows the Telegram hub with a view model owned by the enclosing telegram_flow graph entry rather
 * than by the hub's own entry.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.telegram.TelegramHubScreen
import `in`.evrivik.app.presentation.screens.telegram.TelegramViewModel

internal class TelegramHubDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        // The view model is scoped to the shared "telegram_flow" graph entry.
        val parent = remember(entry) {
            // Throws IllegalArgumentException if no telegram_flow entry is on the back stack.
            navController.getBackStackEntry("telegram_flow")
        }
        // Passing the parent as owner makes Hilt return one instance per telegram_flow entry, the
        // same one TelegramConnectFlowDestination obtains.
        val vm = hiltViewModel<TelegramViewModel>(parent)
        TelegramHubScreen(
            viewModel = vm,
            onBack = { navController.popBackStack() },
            onOpenConnect = { navController.navigate(Screen.TelegramConnect.route) },
        )
    }
}
