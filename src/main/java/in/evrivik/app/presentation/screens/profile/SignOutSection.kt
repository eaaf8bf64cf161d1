/*
 * Places the sign-out row in a profile card as a lazy list item. It passes through the flag that
 * the row sets to true when tapped.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SignOutSection(
    private val showLogoutDialogDelegate: MutableState<Boolean>,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    ProfileCard {
      SignOutSectionContent(showLogoutDialogDelegate = showLogoutDialogDelegate)()
    }
  }
}
