/*
 * Builds the manager broadcast screen from a back-stack entry, reading and normalising its fund
 * id, mode and quote arguments; back pops the stack.
 */
package `in`.evrivik.app.presentation.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.manager.ManagerBroadcastScreen

internal class ManagerBroadcastEntry(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        val args        = backStack.arguments
        // A blank fund id becomes null, so the screen gets no preselection instead of an empty id.
        val fundId      = args?.getString("fundId")?.takeIf { it.isNotBlank() }
        val initialMode = args?.getInt("mode") ?: 0
        // The quote is run through Uri.decode and, like the fund id, becomes null when it is
        // blank.
        val contextQuote = args?.getString("quote")?.let { raw ->
            Uri.decode(raw)?.takeIf { it.isNotBlank() }
        }
        ManagerBroadcastScreen(
            preselectedFundId = fundId,
            contextQuote      = contextQuote,
            initialMode       = initialMode,
            onBack            = { navController.popBackStack() }
        )
    }
}
