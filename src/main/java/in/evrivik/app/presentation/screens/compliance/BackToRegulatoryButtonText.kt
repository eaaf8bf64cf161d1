/*
 * Renders the bold white label "Back to Regulatory Center" in plusJakartaSans at 13.5sp.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
internal fun RowScope.BackToRegulatoryButtonText() {
    Text(
        text = "Back to Regulatory Center",
        style = TextStyle(
            color      = Color.White,
            fontSize   = 13.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
        ),
    )
}
