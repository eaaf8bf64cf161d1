/*
 * Renders a small tag for one leg that shows the tag text of its side, coloured by the separate
 * buy flag and not by leg.side.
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

internal class PnlLegTagLambda(
    private val leg: OlLeg,
    private val buy: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Accent colour for buys and red otherwise; because buy is passed in apart from leg, the
        // caller must keep it consistent with leg.side.
        Text(
            leg.side.tag,
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            color = if (buy) olAccentT else olRed,
            fontSize = 9.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = plusJakartaSans,
        )
    }
}
