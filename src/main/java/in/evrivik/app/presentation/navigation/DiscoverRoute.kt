/*
 * Links the Discover screen's actions to navigation. Fund detail, chat and follow routes are built
 * from the tapped fund's id, create-fund goes through its warning screen, and back pops Discover.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funds.DiscoverScreen

internal class DiscoverRoute(
    private val navController: NavHostController
) {
    /**
     * On proceed, FollowFundWarningRoute writes follow_warning_accepted_<fundId> into this entry's
     * savedStateHandle before popping back here. It also passes follows = false, because the entry
     * below it is Discover.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Every click pushes above Discover with no popUpTo, so Back returns here. Create fund
        // passes through the warning screen, which removes itself on entering the builder.
        DiscoverScreen(
            onFundClick = { fundId ->
                navController.navigate(Screen.FundDetail.createRoute(fundId))
            },
            onCreateFundClick = {
                navController.navigate(Screen.CreateFundWarning.route)
            },
            onBack = { navController.popBackStack() },
            onChatClick = { fundId ->
                navController.navigate(Screen.ChatFeed.createRoute(fundId))
            },
            onFollowFundClick = { fundId, fundName, fundEmoji ->
                // Route through the disclaimer screen before following.
                navController.navigate(Screen.FollowFundWarning.createRoute(fundId, fundName, fundEmoji))
            }
        )
    }
}
