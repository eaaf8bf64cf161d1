/*
 * Acts as the cleanup result of a resume/pause lifecycle effect whose pause-or-dispose step does
 * nothing, so pausing changes nothing.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class SettingsPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    // Nothing needs undoing on pause or dispose.
    override fun runPauseOrOnDisposeEffect() {
    }
}
