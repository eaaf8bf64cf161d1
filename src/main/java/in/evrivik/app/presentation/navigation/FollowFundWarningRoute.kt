/*
 * Shows the follow disclaimer for one fund, reading the fund's id, name and emoji from route
 * arguments. It reports acceptance to the screen underneath through that screen's
 * savedStateHandle, then pops itself.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.funds.FollowFundWarningScreen

internal class FollowFundWarningRoute(private val navController: NavHostController) {
    /**
     * Worked case: opened from Discover for fund f1, accepting sets follow_warning_accepted_f1 =
     * true on Discover's entry and follows is false. Opened from FundDetail, or with no previous
     * entry (null differs from the Discover route), follows is true.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // These arguments come from Screen.FollowFundWarning.createRoute(id, name, emoji), which
        // both Discover and FundDetail use.
        val fundId    = backStackEntry.arguments?.getString("fundId") ?: ""
        val fundName  = backStackEntry.arguments?.getString("fundName") ?: ""
        // Missing fundId or fundName become empty strings, but a missing emoji falls back to the
        // chart emoji.
        val fundEmoji = backStackEntry.arguments?.getString("fundEmoji") ?: "📈"
        // The flag is written before popping, while previousBackStackEntry is still the caller.
        // The key ends in fundId, so each fund gets its own flag. With no previous entry nothing
        // is recorded.
        FollowFundWarningScreen(
            fundId    = fundId,
            fundName  = fundName,
            fundEmoji = fundEmoji,
            onProceedToFollow = {
                // Report the accepted warning back to the calling screen
                navController.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("follow_warning_accepted_$fundId", true)
                navController.popBackStack()
            },
            onNavigateBack = { navController.popBackStack() },
            // Discover's allocation sheet makes the one follow, with the allocation chosen there.
            follows = navController.previousBackStackEntry?.destination?.route != Screen.Discover.route
        )
    }
}
