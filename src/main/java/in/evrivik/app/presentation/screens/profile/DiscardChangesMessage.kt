/*
 * Supplies the body text of a discard prompt, assuring the user the saved profile stays unchanged.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub

/**
 * It has no receiver, so it fits plain slots such as a dialog's text.
 */
internal val DiscardChangesMessage: @Composable () -> Unit = {
    Text(
        "Your saved profile will remain unchanged.",
        color = textSub,
        fontSize = 14.sp,
        fontFamily = plusJakartaSans,
    )
}
