/*
 * Holds a composable lambda, created once and shared, that draws the journal save button's label
 * as white, small, bold text.
 */
package `in`.evrivik.app.presentation.screens.journal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.plusJakartaSans

object `ComposableSingletons$JournalScreenKt` {
    // Content of the "save journal entry" button
    internal val saveEntryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Save Journal Entry \uD83D\uDCDD",
            color = Color.White,
            style = evriVikTypography.labelSmall.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.W700,
                fontFamily = plusJakartaSans
            )
        )
    }
}
