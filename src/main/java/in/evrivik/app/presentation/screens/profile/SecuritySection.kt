package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda

internal class SecuritySection(
    private val biometricEnabledDelegate: MutableState<Boolean>,
    private val pushAlertsEnabledDelegate: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  /**
   * Called as a lazy list item. Skipping leaves the card and its remembered content from the last
   * composition in place.
   */
  override operator fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
    // Skip when the inputs are unchanged and the composer allows skipping.
    if (changed and 81 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The card content is remembered under a fixed key, so the same lambda instance is reused
      // across recompositions. Its block is swapped for one that holds the current delegates.
      ProfileCard(
          content = rememberComposableLambda(-1646212180, true,
              SecuritySectionContent(
                  biometricEnabledDelegate = biometricEnabledDelegate,
                  pushAlertsEnabledDelegate = pushAlertsEnabledDelegate
              ), composer, 54
          ), composer, 6)
    }
  }
}
