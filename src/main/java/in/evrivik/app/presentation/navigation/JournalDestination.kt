/*
 * Hosts the journal screen as a navigation destination. Its only wiring is the back action, which
 * pops the top back-stack entry of the controller given at construction.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.journal.JournalScreen

internal class JournalDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        JournalScreen(
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
