/*
 * Shows one fund's info screen behind a sign-in gate and routes each of its callbacks to another
 * destination. The "fundId" route argument is read inside the gate's content and becomes the
 * screen's community id. Signing in pushes Login, and leaving the gate pops this destination.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.components.AuthGate
import `in`.evrivik.app.presentation.screens.community.FundInfoScreen

internal class FundInfoRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStack: NavBackStackEntry) {
        AuthGate(
            message = "Sign in to see this desk's live paper book and studies.",
            onLogin = { navController.navigate(Screen.Login.route) },
            onBack = { navController.popBackStack() },
        ) {
        // Absent arguments or key give "". The manager console and chat callbacks build their
        // routes from this value, while idea creation, desk, settings and follow warning use the
        // id the screen passes to them.
        val fundIdOrSlug = backStack.arguments?.getString("fundId") ?: ""
        // IdeaDetail is built from the idea id alone here, so the other values ChatFeedRoute
        // passes are left out.
        FundInfoScreen(
            communityId = fundIdOrSlug,
            onBack = { navController.popBackStack() },
            onNavigateToIdea = { ideaId -> navController.navigate(Screen.IdeaDetail.createRoute(ideaId)) },
            onNavigateToCreateIdea = { id -> navController.navigate(Screen.PostIdea.createRoute(id)) },
            onNavigateToManagerConsole = { navController.navigate(Screen.ManagerConsole.createRoute(fundIdOrSlug)) },
            onNavigateToDesk = { id -> navController.navigate(Screen.FundDesk.createRoute(id)) },
            onNavigateToSettings = { id -> navController.navigate(Screen.FundSettings.createRoute(id)) },
            onNavigateToChat = { navController.navigate(Screen.ChatFeed.createRoute(fundIdOrSlug)) },
            onNavigateToFollowWarning = { id, name, emoji ->
                navController.navigate(Screen.FollowFundWarning.createRoute(id, name, emoji))
            },
        )
        }
    }
}
