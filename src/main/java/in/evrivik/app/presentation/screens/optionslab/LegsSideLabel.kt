/*
 * Renders the buy/sell badge for a leg in the legs section. It matches the Greeks badge except for
 * larger padding and a 10 sp font.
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

/** Side badge for a leg in the legs section. */
internal class LegsSideLabel(
    private val leg: OlLeg,
    private val buy: Boolean,
) {
    @Composable
    operator fun invoke() {
        val side = leg.side
        // The label text follows leg.side while the colour follows the buy argument, so the two
        // must agree for the badge to read consistently.
        Text(
            side.tag,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
            fontSize = 10.sp,
            fontWeight = FontWeight.ExtraBold,
            color = if (buy) olAccentT else olRed,
            fontFamily = plusJakartaSans,
        )
    }
}
