/*
 * Draws one outlined back-arrow icon tinted with the theme's textPrimary color.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.theme.textPrimary

@Composable
internal fun BackIconContent() {
    // The auto-mirrored arrow flips direction in right-to-left layouts, and the "Back" description
    // is what screen readers announce.
    Icon(
        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
        contentDescription = "Back",
        tint = textPrimary,
    )
}
