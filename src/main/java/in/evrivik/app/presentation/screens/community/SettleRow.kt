/*
 * Closes a swiped row with no follow-up action: the open-row key is cleared to null, then the
 * offset springs back to zero.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

internal suspend fun settleRow(
    onRowOpened: (String?) -> Unit,
    offsetX: Animatable<Float, AnimationVector1D>,
) {
    onRowOpened(null)
    offsetX.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
}
