/*
 * Draws a leg's side tag as a small extra-bold label, in the accent colour for a buy and in red
 * otherwise.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.PlusJakartaSans

@Composable
internal fun LearnLegSideLabel(leg: LegSpec, buy: Boolean) {
    // The colour comes from the buy flag rather than from leg.side, so the caller decides it.
    Text(
        leg.side.tag,
        modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
        color = if (buy) olAccentT else olRed,
        fontSize = 9.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = PlusJakartaSans,
    )
}
