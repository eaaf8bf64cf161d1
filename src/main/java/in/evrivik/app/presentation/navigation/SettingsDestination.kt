/*
 * Hosts the settings screen and routes its three callbacks. Back pops the stack, edit profile
 * pushes the profile-edit route, and a completed sign-out opens login.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.profile.SettingsScreen

internal class SettingsDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // On sign-out, the inclusive popUpTo on Home removes Home and every entry above it,
        // including this settings entry, before login is pushed. As a result, back from login
        // cannot reopen the signed-in screens.
        SettingsScreen(
            onNavigateBack = { navController.popBackStack() },
            onSignOutComplete = {
                navController.navigate(Screen.Login.route) {
                    // Clear the main flow from the back stack
                    popUpTo(Screen.Home.route) { inclusive = true }
                }
            },
            onEditProfile = {
                navController.navigate(Screen.EditProfile.route)
            },
        )
    }
}
