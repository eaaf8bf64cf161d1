/*
 * Prints a chain row's strike in monospace and highlights it when the caller passes isAtm as true.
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

internal class StrikeLabelText(
    private val row: ChainRow,
    private val isAtm: Boolean,
) {
    @Composable
    fun Content() {
        // The strike goes through toString with no extra formatting, so its look depends on the
        // strike's own type. The colour is olAccentT when isAtm is true and olText otherwise.
        Text(
            text          = row.strike.toString(),
            color         = if (isAtm) olAccentT else olText,
            fontSize      = 10.5.sp,
            fontWeight    = FontWeight.Bold,
            fontFamily    = jetBrainsMono,
            modifier      = Modifier.padding(horizontal = 7.dp, vertical = 4.dp),
        )
    }
}
