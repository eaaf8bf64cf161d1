/*
 * Hosts the leaderboard screen and turns its callbacks into controller actions. Back pops the
 * stack. Choosing a profile handle passes it to Screen.PublicProfile.createRoute and pushes the
 * resulting route on top.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.leaderboard.LeaderboardScreen

internal class LeaderboardDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        LeaderboardScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateProfile = { handle -> navController.navigate(Screen.PublicProfile.createRoute(handle)) },
        )
    }
}
