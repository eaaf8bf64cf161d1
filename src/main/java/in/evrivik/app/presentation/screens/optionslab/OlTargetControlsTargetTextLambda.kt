/*
 * Shows the target level as a bold monospace label with grouping commas and one decimal, the same
 * format the P&L row uses for its target text.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import java.util.Locale

internal class OlTargetControlsTargetTextLambda(private val target: Double) {
    @Composable
    operator fun invoke() {
        // Locale.US keeps comma grouping and dot decimals whatever the device locale, so 1234.56
        // renders as "1,234.6".
        Text(
            "%,.1f".format(Locale.US, target),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = olText,
            fontSize = 13.5.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = jetBrainsMono,
        )
    }
}
