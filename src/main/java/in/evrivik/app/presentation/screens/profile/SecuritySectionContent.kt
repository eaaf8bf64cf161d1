package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class SecuritySectionContent(
    private val biometricEnabledDelegate: MutableState<Boolean>,
    private val pushAlertsEnabledDelegate: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
    if (changed and 11 != 2 || !composer.skipping) {
      ProfileSectionHeading(
          text = "SECURITY & APP SETTINGS",
          composer,
          6
      )
      // Toggle callbacks are created once and kept in the composition.
      composer.startReplaceGroup(-1911248765)
      // Nothing keys this slot, so the lambda keeps the delegate seen on first composition.
      // Callers must pass the same MutableState every time.
      var onBiometricChange = composer.rememberedValue()
      if (onBiometricChange === Composer.Empty) {
        onBiometricChange = { enabled: Boolean -> biometricEnabledDelegate.value = enabled }
        composer.updateRememberedValue(onBiometricChange)
      }
      composer.endReplaceGroup()
      // Reading the delegate value here makes this content recompose when the flag flips. The cast
      // holds because only this group stores a (Boolean) -> Unit.
      @Suppress("UNCHECKED_CAST")
      ProfileToggleRow(
          icon = Icons.Outlined.Fingerprint,
          iconColor = Color(0xFF64748B),
          title = "Biometric Authentication",
          description = "Face / Fingerprint unlock for trades",
          checkedState = biometricEnabledDelegate.value,
          onCheckedChange = onBiometricChange as (Boolean) -> Unit,
          composer,
          200112
      )
      ProfileDivider(composer, 0)
      // A separate group with its own key keeps this callback's slot apart from the biometric one,
      // so neither reads the other's lambda.
      composer.startReplaceGroup(-1911233884)
      var onPushAlertsChange = composer.rememberedValue()
      if (onPushAlertsChange === Composer.Empty) {
        onPushAlertsChange = { enabled: Boolean -> pushAlertsEnabledDelegate.value = enabled }
        composer.updateRememberedValue(onPushAlertsChange)
      }
      composer.endReplaceGroup()
      @Suppress("UNCHECKED_CAST")
      ProfileToggleRow(
          icon = Icons.Outlined.Notifications,
          iconColor = Color(0xFF64748B),
          title = "Push Notifications",
          description = "Order fills, SL hits & desk notifications",
          checkedState = pushAlertsEnabledDelegate.value,
          onCheckedChange = onPushAlertsChange as (Boolean) -> Unit,
          composer,
          200112
      )
      ProfileDivider(composer, 0)
      ProfileNavRow(
          icon = Icons.Outlined.Lock,
          iconColor = Color(0xFF64748B),
          title = "Change Security PIN",
          description = "Update 6-digit transaction PIN",
          badgeText = null,
          badgeColor = 0,
          isDestructive = false,
          onClick = {},
          composer,
          12586416,
          112
      )
    } else {
      // Skipping keeps the rows and remembered callbacks from the last composition.
      composer.skipToGroupEnd()
    }
  }
}
