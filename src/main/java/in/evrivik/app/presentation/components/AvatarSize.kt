/*
 * Each size pairs an avatar diameter with a font size and a dot size, and all three grow together.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// ── Avatar Sizes ──

enum class AvatarSize(val dp: Dp, val fontSize: Int, val dotSize: Dp) {
    MICRO(24.dp, 10, 6.dp),
    SMALL(32.dp, 12, 8.dp),
    MEDIUM(40.dp, 14, 10.dp),
    LARGE(48.dp, 18, 12.dp)
}
