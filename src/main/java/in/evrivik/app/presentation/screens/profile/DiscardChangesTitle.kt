/*
 * Supplies the bold title of the discard-changes prompt in the primary text colour.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * It has no receiver, matching plain slots such as a dialog's title.
 */
internal val DiscardChangesTitle: @Composable () -> Unit = {
    Text(
        "Discard unsaved changes?",
        color = textPrimary,
        fontWeight = FontWeight.Bold,
        fontFamily = plusJakartaSans,
    )
}
