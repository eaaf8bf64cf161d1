/*
 * Shrinks any composable while a press is active on the given interaction source and eases it back
 * on release; the caller must pass the same source its clickable uses, or no press is seen.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun Modifier.pressScale(
    interactionSource: MutableInteractionSource,
    pressedScale: Float = 0.98f
): Modifier {
    val isPressed by interactionSource.collectIsPressedAsState()
    // The 120 ms tween retargets from the current value, so a quick tap reverses smoothly
    // mid-animation.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) pressedScale else 1f,
        animationSpec = tween(durationMillis = 120),
        label = "press_scale"
    )

    // Scaling in a graphics layer changes only drawing, so layout size and neighbours stay put.
    return graphicsLayer {
        scaleX = scale
        scaleY = scale
    }
}
