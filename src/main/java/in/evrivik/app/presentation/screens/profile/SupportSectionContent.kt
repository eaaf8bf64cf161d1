/*
 * Renders the support and compliance block: a heading and four navigation rows with dividers
 * between them. Two of the rows pass a route string from the Screen definitions to the caller's
 * onNavigate callback. The caller-supplied emerald colour fills the icon backgrounds of those same
 * two rows, while the other rows use fixed colours.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Policy
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.presentation.navigation.Screen

internal class SupportSectionContent(
    private val emerald: Color,
    private val onNavigate: (String) -> Unit,
) {
  @Composable
  operator fun invoke() {
    ProfileSectionHeading(text = "SUPPORT & COMPLIANCE")
    // The route is read inside the lambda, so Screen is only accessed when the row is tapped, not
    // while the row is composed.
    ProfileNavRow(
        icon = Icons.Outlined.Info,
        iconBgColor = emerald,
        title = "About EvriVik",
        subtitle = "What this app is · virtual credits · safety & compliance",
        onClick = { onNavigate(Screen.About.route) }
    )
    ProfileDivider()
    ProfileNavRow(
        icon = Icons.Outlined.SupportAgent,
        iconBgColor = Color(0xFF0284C7),
        title = "24x7 Priority Support Desk",
        subtitle = "Dedicated trading desk representative",
        onClick = {}
    )
    ProfileDivider()
    // Although its title is about disclosures, this row sends Screen.KycCompliance.route through
    // the same callback that the About row uses.
    ProfileNavRow(
        icon = Icons.Outlined.Description,
        iconBgColor = emerald,
        title = "SEBI Regulatory Disclosures",
        subtitle = "Risk warning on derivatives & trading disclosures",
        onClick = { onNavigate(Screen.KycCompliance.route) }
    )
    ProfileDivider()
    ProfileNavRow(
        icon = Icons.Outlined.Policy,
        iconBgColor = Color(0xFF64748B),
        title = "Privacy Policy & Terms",
        subtitle = "Data security, encryption & client rights",
        onClick = {}
    )
  }
}
