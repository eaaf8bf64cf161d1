/*
 * Draws a chip's expiry text, looked up by position in OptionsLabViewModel.EXPIRIES, in bold
 * monospace that turns white when selected.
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

@Composable
internal fun ExpiryChipLabel(index: Int, selected: Boolean) {
    // The index must be a valid position in EXPIRIES; an out-of-range index throws an
    // out-of-bounds exception when the entry is read.
    Text(
        text       = OptionsLabViewModel.EXPIRIES[index],
        fontSize   = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = jetBrainsMono,
        color      = if (selected) Color.White else olTextSub,
        modifier   = Modifier.padding(horizontal = 11.dp, vertical = 6.dp),
    )
}
