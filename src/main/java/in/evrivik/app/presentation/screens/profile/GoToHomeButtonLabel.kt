package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Label of the "Go to Home" button.
 */
internal val GoToHomeButtonLabel: @Composable RowScope.() -> Unit = {
    // No color is passed, so the label takes the current content color. The Discard and Keep
    // editing labels set theirs explicitly.
    Text(
        "Go to Home",
        fontWeight = FontWeight.Bold,
        fontFamily = plusJakartaSans,
    )
}
