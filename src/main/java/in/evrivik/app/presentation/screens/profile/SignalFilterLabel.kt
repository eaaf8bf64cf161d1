/*
 * Draws a filter option's title at 11sp in the plusJakartaSans family, SemiBold when the option is
 * selected and Normal otherwise.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * The title and selection are fixed at construction, so a selection change needs a new instance.
 */
private class SignalFilterLabel(
    private val title: String,
    private val isSelected: Boolean,
) {
    @Composable
    operator fun invoke() {
        val weight =
            if (isSelected) FontWeight.SemiBold else FontWeight.Normal
        Text(
            title,
            style = TextStyle(
                fontFamily = plusJakartaSans,
                fontSize = 11.sp,
                fontWeight = weight,
            ),
        )
    }
}
