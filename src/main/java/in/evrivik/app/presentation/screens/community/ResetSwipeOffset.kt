/*
 * Resets a swiped row: clears the open-row record, then springs its offset back to zero.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

private suspend fun resetSwipeOffset(
    onRowOpened: (String?) -> Unit,
    offsetX: Animatable<Float, AnimationVector1D>,
) {
    // Cleared first, because animateTo suspends until the spring settles.
    onRowOpened(null)
    offsetX.animateTo(
        targetValue = 0f,
        animationSpec = spring(stiffness = 400f),
    )
}
