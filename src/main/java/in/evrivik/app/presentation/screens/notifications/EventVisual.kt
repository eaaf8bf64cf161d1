/*
 * Groups an icon, its tint colour, a background colour and a text tag, visible only within this
 * file.
 */
package `in`.evrivik.app.presentation.screens.notifications

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private data class EventVisual(
    val icon: ImageVector,
    val tint: Color,
    val bg: Color,
    val tag: String,
)
