/*
 * Supplies the back arrow icon tinted with the primary text colour.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and "Back" is read out by accessibility
 * services.
 */
internal val PaperTraderBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
        contentDescription = "Back",
        tint = textPrimary
    )
}
