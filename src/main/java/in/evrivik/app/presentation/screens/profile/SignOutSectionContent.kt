package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class SignOutSectionContent(
    private val showLogoutDialogDelegate: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
    if (changed and 11 != 2 || !composer.skipping) {
      // The click callback is created once and kept in the composition.
      composer.startReplaceGroup(-1911140059)
      // Nothing keys this slot, so the lambda writes to the delegate seen on first composition.
      // The same MutableState must be passed each time.
      var onSignOutClick = composer.rememberedValue()
      if (onSignOutClick === Composer.Empty) {
        // A click only sets the flag to true. Nothing here ends the session or resets the flag.
        onSignOutClick = { showLogoutDialogDelegate.value = true }
        composer.updateRememberedValue(onSignOutClick)
      }
      composer.endReplaceGroup()
      @Suppress("UNCHECKED_CAST")
      ProfileNavRow(
          icon = Icons.Outlined.Logout,
          iconColor = Color(0xFFEF4444),
          title = "Sign Out of EvriVik",
          description = "Safely terminate current active session",
          badgeText = null,
          badgeColor = 0,
          isDestructive = true,
          onClick = onSignOutClick as () -> Unit,
          composer,
          14159280,
          48
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
