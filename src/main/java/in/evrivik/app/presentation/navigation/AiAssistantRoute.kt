/*
 * Shows the AI assistant screen as a navigation destination and turns its back request into a pop
 * of the controller's back stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.ai.AIAssistantScreen

/** AI assistant. */
class AiAssistantRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Popping returns the user to whichever destination lies beneath this one.
        AIAssistantScreen(onBack = { navController.popBackStack() })
    }
}
