/*
 * Draws the label of one lot-multiplier chip. Both the chip's number and whether it is selected
 * are passed in by the caller, which owns the selection.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono

/** Lot multiplier chip label; the selected one is drawn in white. */
internal class LegsMultipleLabel(
    private val m: Int,
    private val sel: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The multiplier gets a multiplication-sign prefix, so m = 3 shows ×3. When sel is true
        // the text is white; otherwise it uses olTextSub.
        Text(
            "×$m",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            color = if (sel) Color.White else olTextSub,
            fontFamily = jetBrainsMono,
        )
    }
}
