/*
 * Shows the fund settings screen behind a sign-in gate. On save it pushes the ManagerConsole route
 * for the same fund onto the stack, leaving settings beneath it rather than popping it.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.components.AuthGate
import `in`.evrivik.app.presentation.screens.community.FundSettingsScreen

internal class FundSettingsRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStack: NavBackStackEntry) {
        // Read before the gate, so it is ready even before sign-in; "" when missing.
        // FundSettingsScreen does not receive it, and only onSaved uses it.
        val fundIdOrSlug = backStack.arguments?.getString("fundId") ?: ""
        AuthGate(
            message = "Sign in to manage this desk's settings.",
            onLogin = { navController.navigate(Screen.Login.route) },
            onBack = { navController.popBackStack() },
        ) {
            FundSettingsScreen(
                onBack = { navController.popBackStack() },
                onSaved = {
                    navController.navigate(Screen.ManagerConsole.createRoute(fundIdOrSlug))
                },
            )
        }
    }
}
