/*
 * Hosts the news intel screen as a navigation destination. Its back action pops the current entry
 * off the controller's stack, returning to whatever screen pushed it.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.news.NewsIntelScreen

internal class NewsIntelDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        NewsIntelScreen(
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
