package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * "Keep editing" label of a text button.
 */
internal val KeepEditingButtonLabel: @Composable RowScope.() -> Unit = {
    // bluePrimary is passed explicitly, overriding the button's content color. SemiBold keeps
    // it below the Bold weight of the Discard label.
    Text(
        "Keep editing",
        color = bluePrimary,
        fontWeight = FontWeight.SemiBold,
        fontFamily = plusJakartaSans,
    )
}
