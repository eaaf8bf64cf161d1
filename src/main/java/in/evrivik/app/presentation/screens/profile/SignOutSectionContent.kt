/*
 * Renders the single destructive sign-out row. Tapping it only sets the shared flag to true and
 * does not end the session itself.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class SignOutSectionContent(
    private val showLogoutDialogDelegate: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    // Nothing in this class sets the flag back to false, so resetting it is left to whatever code
    // reacts to it.
    ProfileNavRow(
        icon = Icons.Outlined.Logout,
        iconBgColor = Color(0xFFEF4444),
        title = "Sign Out of EvriVik",
        subtitle = "Safely terminate current active session",
        isDestructive = true,
        onClick = { showLogoutDialogDelegate.value = true }
    )
  }
}
