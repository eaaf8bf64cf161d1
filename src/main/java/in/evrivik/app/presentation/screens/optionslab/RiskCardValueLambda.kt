/*
 * Lays out one risk-card cell: a small muted label above a bold monospace value, stacked top-left
 * in a padded Column. The colour of the value arrives as a packed Long and is turned back into a
 * Compose Color when drawn.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans

internal class RiskCardValueLambda(
    private val label: String,
    private val value: String,
    // Packed Compose Color value
    private val color: Long,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(label, color = olTextMut, fontSize = 8.5.sp, fontFamily = plusJakartaSans)
            // toULong reinterprets the bits of the Long without changing them, so a Color stored
            // through value.toLong() comes back exactly; maxLines = 1 keeps the value on one line
            // instead of wrapping.
            Text(
                value,
                color = Color(color.toULong()),
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = jetBrainsMono,
                maxLines = 1,
            )
        }
    }
}
