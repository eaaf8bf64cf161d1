/*
 * Closes the swiped row by clearing the open-row key and springing its offset to zero, then hands
 * the position to the close-trade callback.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import `in`.evrivik.app.data.models.OpenPosition

internal suspend fun openRowAndCloseTrade(
    onRowOpened: (String?) -> Unit,
    offsetX: Animatable<Float, AnimationVector1D>,
    onCloseTrade: (OpenPosition) -> Unit,
    pos: OpenPosition,
) {
    onRowOpened(null)
    offsetX.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
    // Reached only once the spring has finished without cancellation.
    onCloseTrade(pos)
}
