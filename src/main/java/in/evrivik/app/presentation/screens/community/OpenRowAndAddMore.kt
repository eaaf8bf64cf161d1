/*
 * Clears the open-row key, springs the swiped row back to zero offset, then starts add-more for
 * that position.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import `in`.evrivik.app.data.models.OpenPosition

internal suspend fun openRowAndAddMore(
    onRowOpened: (String?) -> Unit,
    offsetX: Animatable<Float, AnimationVector1D>,
    onAddMore: (OpenPosition) -> Unit,
    pos: OpenPosition,
) {
    onRowOpened(null)
    offsetX.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
    // Runs only after animateTo returns; a cancelled animation throws and skips it.
    onAddMore(pos)
}
