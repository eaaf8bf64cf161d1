package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.telegram.TelegramConnectFlowScreen
import `in`.evrivik.app.presentation.screens.telegram.TelegramViewModel

internal class TelegramConnectFlowDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        // The view model is scoped to the shared "telegram_flow" graph entry.
        val parent = remember(entry) {
            // Throws if "telegram_flow" is not on the back stack, so this destination must stay
            // nested in that graph.
            navController.getBackStackEntry("telegram_flow")
        }
        val vm = hiltViewModel<TelegramViewModel>(parent)
        // onDone pops everything above TelegramSync and keeps it. If that route is absent,
        // the stack is left unchanged.
        TelegramConnectFlowScreen(
            viewModel = vm,
            onNavigateBack = { navController.popBackStack() },
            onDone = { navController.popBackStack(Screen.TelegramSync.route, inclusive = false) },
        )
    }
}
