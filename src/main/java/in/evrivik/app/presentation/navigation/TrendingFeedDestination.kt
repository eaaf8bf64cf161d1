/*
 * Hosts the trending feed screen and turns its callbacks into controller actions. Back pops the
 * stack, and opening a post pushes the trending-detail route for its id.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.trending.TrendingFeedScreen

internal class TrendingFeedDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A symbol tap goes straight to stock detail without passing through the post detail. Back
        // from there returns to the feed.
        TrendingFeedScreen(
            onNavigateBack = { navController.popBackStack() },
            onOpenPost = { postId ->
                navController.navigate(Screen.TrendingDetail.createRoute(postId))
            },
            onSymbolClick = { sym -> navController.navigate(Screen.StockDetail.createRoute(sym)) },
        )
    }
}
