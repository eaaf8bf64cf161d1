/*
 * Places the security settings in a profile card as a lazy list item. It passes both caller-owned
 * flag states straight through, so the toggles write back to the caller's state.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SecuritySection(
    private val biometricEnabledDelegate: MutableState<Boolean>,
    private val pushAlertsEnabledDelegate: MutableState<Boolean>,
) {
  /**
   * Called as a lazy list item.
   */
  @Composable
  operator fun LazyItemScope.invoke() {
    ProfileCard {
      SecuritySectionContent(
          biometricEnabledDelegate = biometricEnabledDelegate,
          pushAlertsEnabledDelegate = pushAlertsEnabledDelegate
      )()
    }
  }
}
