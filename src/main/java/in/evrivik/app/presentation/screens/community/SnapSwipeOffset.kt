/*
 * Moves the swipe offset to newTarget at once, with no animation, stopping any animation already
 * running.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun snapSwipeOffset(
    offsetX: Animatable<Float, AnimationVector1D>,
    newTarget: Float,
) {
    offsetX.snapTo(newTarget)
}
