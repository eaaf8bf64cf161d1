/*
 * Holds two fixed icon lambdas as properties of one object, so each lambda is created once and the
 * same instance is reused wherever the auth components pass it.
 */
package `in`.evrivik.app.presentation.screens.auth.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

// Icon contents shared by the auth components.
object ComposableSingletonsAuthComponents {

    /**
     * Back arrow at 17 dp tinted textPrimary. The AutoMirrored variant flips in right-to-left
     * layouts, and "Back" gives screen readers a label.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = "Back",
            modifier = Modifier.size(17.dp),
            tint = textPrimary
        )
    }

    /**
     * Clear icon, one dp smaller than the back icon and tinted textMuted so it reads as secondary.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Cancel,
            contentDescription = "Clear",
            modifier = Modifier.size(16.dp),
            tint = textMuted
        )
    }
}
