package `in`.evrivik.app.presentation.screens.menu

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One entry of the app menu.
 */
data class AppMenuItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val iconBgColor: Color,
    val iconTint: Color,
    val category: String,
    val targetRoute: String?,
    /** Badge text; null when no badge. */
    val badge: String? = null,
    val badgeColor: Color = Color(0xFF00B386),
    val badgeBgColor: Color = Color(0xFFE6F7F3),
    /** Destructive variant of the entry. */
    val isDestructive: Boolean = false,
)
