/*
 * Holds a fixed set of onboarding arguments and exposes them as a (Composer, Int) function; each
 * call hands those same stored values, plus the caller's composer and flags, to
 * onboardingComponentsContent.
 */
package `in`.evrivik.app.presentation.screens.onboarding.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Every field is a val, so the forwarded arguments, including all three changed values, stay the
 * same for every call on one instance.
 */
class OnboardingComponentsLambda5(
    val first: Int,
    val second: Int,
    val title: String,
    val enabled: Boolean,
    val selected: Boolean,
    val onClick: () -> kotlin.Unit,
    val onSkip: () -> kotlin.Unit,
    val label: String,
    val modifier: Modifier,
    val description: String,
    val content: Function2<Composer, Int, kotlin.Unit>,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
) : Function2<Composer, Int, kotlin.Unit> {
  /**
   * The captured values go first in declaration order, and the composer and flags from this call
   * go last.
   */
  override operator fun invoke(composer: Composer, flags: Int) {
    return onboardingComponentsContent(
        first, second, title, enabled, selected, onClick, onSkip, label, modifier, description,
        content, changed, changed1, changed2, composer, flags)
  }
}
