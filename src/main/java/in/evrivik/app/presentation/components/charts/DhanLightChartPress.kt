package `in`.evrivik.app.presentation.components.charts

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Tracks the touch x while pressed, then clears the touch and the scrubbed price on release. */
internal suspend fun PressGestureScope.trackDhanLightPress(
    offset: Offset,
    touchX: MutableState<Float?>,
    scrubbedPrice: MutableState<Double?>,
) {
    touchX.value = offset.x
    // Returns on lift or cancel alike, so the reset below always runs and the scrub never sticks.
    tryAwaitRelease()
    touchX.value = null
    scrubbedPrice.value = null
}
