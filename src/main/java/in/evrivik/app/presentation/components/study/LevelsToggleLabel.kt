/*
 * Renders the small caption for a levels toggle, choosing its wording from the boolean it is
 * given.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub

@Composable
internal fun RowScope.LevelsToggleLabel(
    showLevels: MutableState<Boolean>,
) {
    // Only reads showLevels, so the caller owns flipping it; a change to the value recomposes this
    // text with the other label.
    Text(
        text = if (showLevels.value) "Hide levels" else "Show levels",
        color = textSub,
        fontSize = 10.sp,
        fontFamily = plusJakartaSans,
    )
}
