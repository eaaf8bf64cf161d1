/*
 * Draws a 38 dp round white button with a soft border and an expand icon. Tapping it closes the
 * emoji panel, then either calls the expand handler or turns on the richMode state. Both
 * MutableState values belong to the caller, so these writes reach every other reader of that
 * state.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.OpenInFull
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.StrokeSoft

internal class EvrivikExpandButton(
    private val onExpandClick: (() -> Unit)?,
    private val emojiPanelVisible: MutableState<Boolean>,
    private val richMode: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The clip comes before the background, so the white fill is drawn inside the circle.
        Box(
            Modifier
                .size(38.dp)
                .floatingChrome(CircleShape)
                .clip(CircleShape)
                .background(Color.White)
                .border(1.dp, StrokeSoft, CircleShape)
                .clickable {
                    // The emoji panel is closed on both paths.
                    emojiPanelVisible.value = false
                    // A supplied handler takes precedence. Without one, richMode becomes true, and
                    // nothing here sets it back to false.
                    if (onExpandClick != null) onExpandClick() else richMode.value = true
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Outlined.OpenInFull,
                contentDescription = "Expand to rich editor",
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF1E293B),
            )
        }
    }
}
