/*
 * Renders a range slider's current value as a small, bold, white, single-line label.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

internal class DhanRangeSliderLabel(
    private val current: Double,
) {
    @Composable
    operator fun invoke() {
        // The pattern groups thousands and keeps two decimals, and Locale.ROOT fixes the
        // separators whatever the device locale, so 12345.678 shows as "12,345.68".
        Text(
            "%,.2f".format(Locale.ROOT, current),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            softWrap = false,
            maxLines = 1,
        )
    }
}
