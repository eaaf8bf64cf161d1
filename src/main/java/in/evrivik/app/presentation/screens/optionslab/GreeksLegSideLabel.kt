/*
 * Renders a small buy/sell badge for one leg as a composable that is called like a function
 * through invoke. It is sized more compactly than the badge in the legs section.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/** BUY/SELL side badge for a leg in the Greeks section. */
internal class GreeksLegSideLabel(
    private val leg: OlLeg,
    private val buy: Boolean,
) {
    @Composable
    operator fun invoke() {
        val side = leg.side
        // The text comes from leg.side but the colour comes from the separate buy flag, so the
        // caller must pass a flag that matches the side.
        Text(
            side.tag,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
            fontSize = 8.5.sp,
            fontWeight = FontWeight.ExtraBold,
            color = if (buy) olAccentT else olRed,
            fontFamily = plusJakartaSans,
        )
    }
}
