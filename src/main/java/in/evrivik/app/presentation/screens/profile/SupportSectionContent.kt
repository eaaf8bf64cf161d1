package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Policy
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.presentation.navigation.Screen

internal class SupportSectionContent(
    private val emerald: Color,
    onNavigate: Function1<String, Unit>,
) : Function2<Composer, Int, Unit> {
  private val onNavigate: Function1<String, Unit>

  init {
    this.onNavigate = onNavigate
  }

  override operator fun invoke(composer: Composer, changed: Int) {
    if (changed and 11 != 2 || !composer.skipping) {
      ProfileSectionHeading(
          text = "SUPPORT & COMPLIANCE",
          composer,
          6
      )
      // Navigation callbacks are rebuilt only when onNavigate changes.
      composer.startReplaceGroup(-1911196084)
      // changed compares onNavigate with the value stored at the last composition and stores the
      // new one. Each group checks it in its own slot.
      val aboutNavigateChanged = composer.changed(onNavigate)
      var onAboutClick = composer.rememberedValue()
      // Rebuilt on first composition or when onNavigate changes. Otherwise the same instance is
      // passed, so the row sees an unchanged onClick.
      if (aboutNavigateChanged || onAboutClick === Composer.Empty) {
        // The route is read when the row is clicked, not when the lambda is built.
        onAboutClick = { onNavigate(Screen.About.route) }
        composer.updateRememberedValue(onAboutClick)
      }
      composer.endReplaceGroup()
      // emerald is passed directly rather than captured in a remembered lambda, so colour changes
      // reach the row without a rebuild.
      @Suppress("UNCHECKED_CAST")
      ProfileNavRow(
          icon = Icons.Outlined.Info,
          iconColor = emerald,
          title = "About EvriVik",
          description = "What this app is · virtual credits · safety & compliance",
          badgeText = null,
          badgeColor = 0,
          isDestructive = false,
          onClick = onAboutClick as () -> Unit,
          composer,
          3504,
          112
      )
      ProfileDivider(composer, 0)
      ProfileNavRow(
          icon = Icons.Outlined.SupportAgent,
          iconColor = Color(0xFF0284C7),
          title = "24x7 Priority Support Desk",
          description = "Dedicated trading desk representative",
          badgeText = null,
          badgeColor = 0,
          isDestructive = false,
          onClick = {},
          composer,
          12586416,
          112
      )
      ProfileDivider(composer, 0)
      composer.startReplaceGroup(-1911170572)
      val disclosuresNavigateChanged = composer.changed(onNavigate)
      var onDisclosuresClick = composer.rememberedValue()
      // Same rule as the About callback: a lambda that is not rebuilt here would keep calling a
      // replaced onNavigate.
      if (disclosuresNavigateChanged || onDisclosuresClick === Composer.Empty) {
        onDisclosuresClick = { onNavigate(Screen.KycCompliance.route) }
        composer.updateRememberedValue(onDisclosuresClick)
      }
      composer.endReplaceGroup()
      @Suppress("UNCHECKED_CAST")
      ProfileNavRow(
          icon = Icons.Outlined.Description,
          iconColor = emerald,
          title = "SEBI Regulatory Disclosures",
          description = "Risk warning on derivatives & trading disclosures",
          badgeText = null,
          badgeColor = 0,
          isDestructive = false,
          onClick = onDisclosuresClick as () -> Unit,
          composer,
          3504,
          112
      )
      ProfileDivider(composer, 0)
      ProfileNavRow(
          icon = Icons.Outlined.Policy,
          iconColor = Color(0xFF64748B),
          title = "Privacy Policy & Terms",
          description = "Data security, encryption & client rights",
          badgeText = null,
          badgeColor = 0,
          isDestructive = false,
          onClick = {},
          composer,
          12586416,
          112
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
