/*
 * Shows one community's chat screen behind a sign-in gate and turns each navigation callback of
 * that screen into a navController call. The back stack's "fundId" argument is read inside the
 * gate's content and handed to the screen as its community id. Signing in pushes the Login route,
 * and backing out of the gate pops this destination.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.components.AuthGate
import `in`.evrivik.app.presentation.screens.community.ChatFeedScreen

/**
 * The stored NavHostController serves every callback below; invoke is an operator extension on
 * AnimatedContentScope, so it runs with that scope as receiver.
 */
internal class ChatFeedRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStack: NavBackStackEntry) {
        AuthGate(
            message = "Sign in to join this desk's chat and replicate its studies.",
            onLogin = { navController.navigate(Screen.Login.route) },
            onBack = { navController.popBackStack() },
        ) {
        // A missing arguments bundle or a missing "fundId" key both give "", which is passed on
        // unchanged.
        val fundHandleOrId = backStack.arguments?.getString("fundId") ?: ""
        // IdeaDetail gets true as its third route argument here, next to the id and replicated
        // flag from the screen; holdings opens Portfolio with no fund id attached.
        ChatFeedScreen(
            communityId = fundHandleOrId,
            onBack = { navController.popBackStack() },
            onNavigateToFundInfo = { id, name, emoji, role ->
                navController.navigate(Screen.FundInfo.createRoute(id, name, emoji, role))
            },
            onNavigateToIdeaDetail = { ideaId, replicated ->
                navController.navigate(
                    Screen.IdeaDetail.createRoute(
                        ideaId,
                        replicated,
                        true,
                    )
                )
            },
            onNavigateToPostIdea = { id ->
                navController.navigate(Screen.PostIdea.createRoute(id))
            },
            onNavigateToHoldings = {
                navController.navigate(Screen.Portfolio.route)
            },
            onNavigateToStockDetail = { symbol ->
                navController.navigate(Screen.StockDetail.createRoute(symbol))
            },
            onNavigateToScreener = {
                navController.navigate(Screen.Screener.route)
            },
            onNavigateToHeatmap = { market ->
                navController.navigate(Screen.MarketHeatmap.createRoute(market))
            },
        )
        }
    }
}
