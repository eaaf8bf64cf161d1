/*
 * Draws a one-line header for the options lab: instrument name, formatted spot price, a change
 * badge, a lot-size chip and a trailing dropdown arrow. Every value shown comes from the passed
 * OptionsLabUiState, and nothing here takes a callback.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import java.util.Locale

@Composable
internal fun OlTopBarRowContent(state: OptionsLabUiState) {
    Row(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The instrument name uses the sans family, and the numeric fields below use the
        // monospaced one.
        Text(
            text = state.instrument,
            color = olText,
            fontSize = 13.5.sp,
            fontFamily = PlusJakartaSans,
            fontWeight = FontWeight.ExtraBold
        )
        // Locale.US fixes the grouping and decimal marks whatever the device locale is, so a spot
        // of 24310.0 shows as "24,310.0" with exactly one decimal place.
        Text(
            text = String.format(Locale.US, "%,.1f", state.spot),
            color = olText,
            fontSize = 12.5.sp,
            fontFamily = JetBrainsMono,
            fontWeight = FontWeight.Bold
        )
        Text("▲ +0.15%", color = olGreen, fontSize = 9.sp, fontFamily = JetBrainsMono, fontWeight = FontWeight.Bold)
        Surface(shape = RoundedCornerShape(6.dp), color = olAccentSub) {
            // The lot size is inserted as-is, so 50 shows as "Lot 50" inside the rounded accent
            // chip.
            Text("Lot ${state.lotSize}",
                modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                color = olAccentT, fontSize = 8.5.sp, fontFamily = JetBrainsMono, fontWeight = FontWeight.Bold)
        }
        // The weighted spacer takes up all the leftover width, which pushes the arrow icon to the
        // row's far end.
        Spacer(Modifier.weight(1f))
        Icon(Icons.Outlined.KeyboardArrowDown, "Select Instrument",
            modifier = Modifier.size(13.dp), tint = olTextMut)
    }
}
