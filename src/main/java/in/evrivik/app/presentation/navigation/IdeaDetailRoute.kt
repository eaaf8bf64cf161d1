/*
 * Lets the idea detail screen go back or open the portfolio. This class reads no arguments from
 * the entry.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.ideas.IdeaDetailScreen

internal class IdeaDetailRoute(private val navController: NavHostController) {
    /**
     * Portfolio uses the fixed Screen.Portfolio.route, so opening it needs no idea id from this
     * entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Portfolio is pushed on top of this entry, so Back from it returns to the idea.
        IdeaDetailScreen(
            onBack    = { navController.popBackStack() },
            onNavPortfolio = { navController.navigate(Screen.Portfolio.route) }
        )
    }
}
