/*
 * Shows a collapse arrow button in an animated-visibility scope, but only when a collapse callback
 * exists.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class EvrivikCollapseIcon(
    private val onCollapse: (() -> Unit)?,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Passing a null onCollapse leaves this slot empty rather than showing a disabled button.
        onCollapse?.let {
            ComposerIconButton(
                Icons.Outlined.KeyboardArrowDown,
                "Collapse to desk dock",
                it,
                IconGrey,
                36.dp,
            )
        }
    }
}
