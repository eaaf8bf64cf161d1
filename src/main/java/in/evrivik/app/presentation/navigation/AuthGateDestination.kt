/*
 * Wraps the post-study screen in AuthGate with a sign-in prompt. The login action pushes the login
 * route, and browse-only pops this entry. The gated content builds a PostIdeaDestinationContent
 * from the same controller and invokes it at once.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.components.AuthGate

internal class AuthGateDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        AuthGate(
            message = "Sign in to post a study to a desk.",
            onLogin = { navController.navigate(Screen.Login.route) },
            onBrowseOnly = { navController.popBackStack() },
            content = { PostIdeaDestinationContent(navController)() },
        )
    }
}
