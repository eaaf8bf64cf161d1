/*
 * Shows the profile setup screen and sends each of its three outcomes to Home, Discover or the
 * create-fund warning route.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.onboarding.ProfileSetupScreen

internal class ProfileSetupEntry(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ProfileSetupScreen(
            onSetupComplete = {
                navController.navigate(Screen.Home.route) {
                    // Popping up to ProfileSetup with inclusive set also removes the setup screen
                    // itself from the back stack, so pressing back on Home does not return to
                    // setup.
                    popUpTo(Screen.ProfileSetup.route) { inclusive = true }
                }
            },
            onExploreDesks = {
                navController.navigate(Screen.Discover.route) {
                    // This clears setup from the back stack in the same way as the Home path.
                    popUpTo(Screen.ProfileSetup.route) { inclusive = true }
                }
            },
            onCreateDesk = {
                navController.navigate(Screen.CreateFundWarning.route) {
                    // This clears setup in the same way before the create-fund warning is shown.
                    popUpTo(Screen.ProfileSetup.route) { inclusive = true }
                }
            }
        )
    }
}
