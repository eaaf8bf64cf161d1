/*
 * Supplies a LifecyclePauseOrDisposeEffectResult whose cleanup, which Compose runs when the
 * lifecycle pauses or the effect is disposed, does nothing.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

public class PauseOrDisposeEffectResult(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
  public override fun runPauseOrOnDisposeEffect() {
    // Nothing needs releasing on pause or dispose.
  }
}
