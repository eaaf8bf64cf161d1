/*
 * Hosts the profile editor screen and maps its only callback, onBack, to popping the current entry
 * off the controller's back stack. This returns to whichever screen pushed the editor.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import `in`.evrivik.app.presentation.screens.profile.ProfileEditorScreen

internal class ProfileEditorDestination(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ProfileEditorScreen(
            onBack = { navController.popBackStack() },
        )
    }
}
