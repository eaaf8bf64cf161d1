/*
 * Draws the column header for an option chain: a Call label on the left, fixed Strike and IV
 * columns in the middle, and a Put label on the right. Each side label is aligned toward its own
 * edge, so the header reads as mirrored.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
internal fun LegRowHeader() {
    // The fixed columns take 58dp + 32dp = 90dp. The two equal 1.15f weights split what is left
    // evenly. For example, 300dp of inner width leaves 210dp, so each side gets 105dp. Any row
    // meant to line up under this header needs the same widths and weights.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Call and Put use olRed and olGreen at 80% alpha with ExtraBold, which sets them apart
        // from the muted, Bold Strike and IV labels.
        Text(
            text = "Call",
            modifier = Modifier.weight(1.15f),
            color = olRed.copy(alpha = 0.8f),
            fontSize = 8.5.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = plusJakartaSans
        )
        Text(
            text = "Strike",
            modifier = Modifier.width(58.dp),
            color = olTextMut,
            fontSize = 8.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
            textAlign = TextAlign.Center
        )
        Text(
            text = "IV",
            modifier = Modifier.width(32.dp),
            color = olTextMut,
            fontSize = 8.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
            textAlign = TextAlign.Center
        )
        Text(
            text = "Put",
            modifier = Modifier.weight(1.15f),
            color = olGreen.copy(alpha = 0.8f),
            fontSize = 8.5.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = plusJakartaSans,
            textAlign = TextAlign.End
        )
    }
}
