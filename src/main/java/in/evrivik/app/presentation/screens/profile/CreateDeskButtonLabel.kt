/*
 * Supplies the semibold label text of a create-desk button.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * The RowScope receiver lets it be passed directly as a Button's content.
 */
internal val CreateDeskButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        "Create your own desk",
        fontWeight = FontWeight.SemiBold,
        fontFamily = plusJakartaSans,
    )
}
