/*
 * Renders a small tag showing a leg's side text, coloured by a separate buy flag.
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

internal class TradeSideTag(
    private val leg: OlLeg,
    private val buy: Boolean,
) {
    @Composable
    fun Content() {
        // The text comes from leg.side.tag, but the colour follows buy and not leg.side. A true
        // flag gives olAccentT and a false one gives olRed.
        Text(
            text          = leg.side.tag,
            color         = if (buy) olAccentT else olRed,
            fontSize      = 9.sp,
            fontWeight    = FontWeight.ExtraBold,
            fontFamily    = plusJakartaSans,
            modifier      = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
        )
    }
}
