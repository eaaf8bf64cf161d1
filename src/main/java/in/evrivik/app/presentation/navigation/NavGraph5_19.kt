/*
 * Renders one navigation destination by wrapping FundInfoScreen in AuthGate, which gets a sign-in
 * action (navigate to the login route) and a back action (pop). Inside, the fund id is read from
 * the back-stack arguments, and each screen callback is turned into a navigate or popBackStack
 * call on the shared controller.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.components.AuthGate
import `in`.evrivik.app.presentation.screens.community.FundInfoScreen

/**
 * The held NavHostController is used by every lambda below, so all of them act on the same back
 * stack.
 */
internal class NavGraph5_19(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        AuthGate(
            message  = "Sign in to see this desk's live paper book and studies.",
            onSignIn = { navController.navigate(Screen.Login.route) },
            onBack   = { navController.popBackStack() }
        ) {
            // If the arguments bundle or the "fundId" key is missing, this falls back to an empty
            // string, which is then passed as communityId and into the routes below.
            val fundId = backStack.arguments?.getString("fundId") ?: ""
            // Most callbacks build their route from the id the screen hands back (fid), but the
            // manager console and chat routes use the fundId captured above.
            FundInfoScreen(
                communityId      = fundId,
                onBack           = { navController.popBackStack() },
                onNavigateToIdea = { id  -> navController.navigate(Screen.IdeaDetail.createRoute(id)) },
                onNavigateToCreateIdea = { fid -> navController.navigate(Screen.PostIdea.createRoute(fid)) },
                onNavigateToManagerConsole = { navController.navigate(Screen.ManagerConsole.createRoute(fundId)) },
                onNavigateToDesk = { fid -> navController.navigate(Screen.FundDesk.createRoute(fid)) },
                onNavigateToSettings = { fid -> navController.navigate(Screen.FundSettings.createRoute(fid)) },
                onNavigateToChat = { navController.navigate(Screen.ChatFeed.createRoute(fundId)) },
                onNavigateToFollowWarning = { fid, name, emoji ->
                    navController.navigate(Screen.FollowFundWarning.createRoute(fid, name, emoji))
                }
            )
        }
    }
}
