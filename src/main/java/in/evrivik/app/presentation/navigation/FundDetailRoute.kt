/*
 * Maps a fund's public page callbacks onto routes built from the id, name and emoji the page
 * passes up.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funds.FundDetailScreen

/**
 * A desk's public page. Every link pushes above it, so Back returns here; FundDetailViewModel
 * reads the route's fundId itself.
 */
internal class FundDetailRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Follow goes through FollowFundWarning. Because the entry under the warning is then
        // FundDetail rather than Discover, the warning receives follows = true, and it writes its
        // accepted flag into this entry before popping back.
        FundDetailScreen(
            onBack = { navController.popBackStack() },
            onNavigateFollowWarning = { id, name, emoji ->
                navController.navigate(Screen.FollowFundWarning.createRoute(id, name, emoji))
            },
            onNavigateIdeaDetail = { id -> navController.navigate(Screen.IdeaDetail.createRoute(id)) },
            onNavigateToChatFeed = { id -> navController.navigate(Screen.ChatFeed.createRoute(id)) },
            onNavigateToPostIdea = { id -> navController.navigate(Screen.PostIdea.createRoute(id)) },
        )
    }
}
