/*
 * Renders the security settings block: a heading, two toggle rows bound to caller-owned
 * MutableState flags, and a PIN row, with dividers between them. Each toggle takes its checked
 * state from its flag and writes the new value back through onToggle. Because of this, the owner
 * of the state sees the change and the row redraws with the new value.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class SecuritySectionContent(
    private val biometricEnabledDelegate: MutableState<Boolean>,
    private val pushAlertsEnabledDelegate: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    ProfileSectionHeading(text = "SECURITY & APP SETTINGS")
    // Reading the delegate value here makes this content recompose when the flag flips.
    ProfileToggleRow(
        icon = Icons.Outlined.Fingerprint,
        iconColor = Color(0xFF64748B),
        title = "Biometric Authentication",
        subtitle = "Face / Fingerprint unlock for trades",
        checked = biometricEnabledDelegate.value,
        onToggle = { enabled -> biometricEnabledDelegate.value = enabled }
    )
    ProfileDivider()
    // The push flag uses the same read-then-write-back pattern as the biometric row above. It
    // works on its own separate state, so changing one toggle never affects the other.
    ProfileToggleRow(
        icon = Icons.Outlined.Notifications,
        iconColor = Color(0xFF64748B),
        title = "Push Notifications",
        subtitle = "Order fills, SL hits & desk notifications",
        checked = pushAlertsEnabledDelegate.value,
        onToggle = { enabled -> pushAlertsEnabledDelegate.value = enabled }
    )
    ProfileDivider()
    ProfileNavRow(
        icon = Icons.Outlined.Lock,
        iconBgColor = Color(0xFF64748B),
        title = "Change Security PIN",
        subtitle = "Update 6-digit transaction PIN",
        isDestructive = false,
        onClick = {}
    )
  }
}
