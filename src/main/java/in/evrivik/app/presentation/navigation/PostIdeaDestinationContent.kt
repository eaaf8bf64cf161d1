/*
 * Shows the post-study screen and takes no scope or entry, since AuthGateDestination calls it
 * inside gated content. Backing out and finishing a post both pop the stack.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.ideas.PostIdeaScreen

internal class PostIdeaDestinationContent(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke() {
        PostIdeaScreen(
            onNavigateBack = { navController.popBackStack() },
            onPosted = { navController.popBackStack() },
        )
    }
}
