/*
 * Holds the icon, label, subtitle, tint and click callback for one selectable action, with
 * emphasized defaulting to false.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class AttachmentAction(
    val icon: ImageVector,
    val label: String,
    val subtitle: String,
    val tint: Color,
    val onClick: () -> Unit,
    val emphasized: Boolean = false
)
