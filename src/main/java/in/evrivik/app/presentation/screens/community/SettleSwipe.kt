package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

internal suspend fun settleSwipe(
    offsetX: Animatable<Float, AnimationVector1D>,
    actionTrayWidthPx: Float,
    onRowOpened: (String?) -> Unit,
    stableKey: String,
) {
    // Offsets are negative when the row is dragged left. For a 200px tray the threshold is -60px,
    // so -70 opens and -50 snaps back.
    val t = offsetX.value
    // Open the action tray once the row is dragged past 30% of its width, otherwise snap back.
    if (t < -actionTrayWidthPx * 0.3f) {
        // The key is reported before the spring starts, so it is recorded even if the animation is
        // cancelled.
        onRowOpened(stableKey)
        offsetX.animateTo(-actionTrayWidthPx, spring(stiffness = Spring.StiffnessMediumLow))
    } else {
        onRowOpened(null)
        offsetX.animateTo(0f, spring(stiffness = Spring.StiffnessMediumLow))
    }
}
