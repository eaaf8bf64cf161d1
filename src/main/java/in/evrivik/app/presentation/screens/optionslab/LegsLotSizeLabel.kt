/*
 * Shows the lot size from the screen's UI state as a small monospace label in the legs section. It
 * reads state.lotSize on each composition and keeps no state of its own.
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

/** Lot size label in the legs section. */
internal class LegsLotSizeLabel(
    private val state: OptionsLabUiState,
) {
    @Composable
    operator fun invoke() {
        // The value is interpolated as is, so a lotSize of 50 reads "Lot 50".
        Text(
            "Lot ${state.lotSize}",
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            color = olTextSub,
            fontFamily = jetBrainsMono,
        )
    }
}
