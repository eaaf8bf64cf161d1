package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear

/**
 * Red "Discard" label of a text button.
 */
internal val DiscardButtonLabel: @Composable RowScope.() -> Unit = {
    // redBear is set explicitly, so it overrides the content color the surrounding button
    // would otherwise supply.
    Text(
        "Discard",
        color = redBear,
        fontWeight = FontWeight.Bold,
        fontFamily = plusJakartaSans,
    )
}
