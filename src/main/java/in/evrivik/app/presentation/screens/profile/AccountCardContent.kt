/*
 * Renders the account section of a profile card as a heading followed by three rows, with a
 * divider between each pair. The first row passes the KYC compliance route to onNavigate, while
 * the phone and email rows show fixed text and have empty click handlers.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mail
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.presentation.navigation.Screen

internal class AccountCardContent(
  private val emerald: Color,
  private val onNavigate: (String) -> Unit,
) {
  /**
   * Declared as an operator invoke, so a caller can build and render it in one expression, as
   * AccountItem does with AccountCardContent(...)(). It emits its rows into the caller's layout,
   * so it must run inside a composable content block such as ProfileCard's.
   */
  @Composable
  operator fun invoke() {
    ProfileSectionHeading(text = "ACCOUNT")

    ProfileNavRow(
      icon = Icons.Outlined.VerifiedUser,
      iconBgColor = emerald,
      title = "Identity & Compliance",
      subtitle = "No KYC needed — virtual funds only",
      badge = "PAPER",
      badgeColor = emerald,
      onClick = { onNavigate(Screen.KycCompliance.route) },
    )

    ProfileDivider()

    ProfileNavRow(
      icon = Icons.Outlined.Phone,
      iconBgColor = Color(0xFF0284C7),
      title = "Registered Phone",
      subtitle = "Demo profile · 2FA simulated",
      onClick = {},
    )

    ProfileDivider()

    ProfileNavRow(
      icon = Icons.Outlined.Mail,
      iconBgColor = Color(0xFF0284C7),
      title = "Email Address",
      subtitle = "demo.trader@profile.example",
      onClick = {},
    )
  }
}
