/*
 * Maps the community list screen's three callbacks to navigation: a chosen fund id opens its
 * ChatFeed, discover opens Discover, and creating a community opens CreateFundWarning first. No
 * sign-in gate wraps it, and the back stack entry goes unread.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.community.CommunityListScreen

internal class CommunityListRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStack: NavBackStackEntry) {
        CommunityListScreen(
            onNavigateToChatFeed = { fundId ->
                navController.navigate(Screen.ChatFeed.createRoute(fundId))
            },
            onNavigateToDiscover = {
                navController.navigate(Screen.Discover.route)
            },
            onCreateCommunity = {
                navController.navigate(Screen.CreateFundWarning.route)
            }
        )
    }
}
