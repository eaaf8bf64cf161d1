/*
 * Draws a two-option Buy/Sell toggle bound to a shared LegSide state. Each option is an equally
 * weighted box that reads the state to decide its highlight and writes its own side into the state
 * when tapped. Buy uses the accent color and Sell uses red. A selected option gets a faint fill, a
 * half-transparent border and full-color text. An unselected option has a transparent fill and
 * border and subdued text.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
internal fun LegSideSelectorContent(legSide: MutableState<LegSide>) {
    Row(
        modifier              = Modifier.padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top,
    ) {
        // Pairing each side with its label lets one loop build both buttons in Buy-then-Sell
        // order.
        listOf(
            LegSide.BUY  to "Buy",
            LegSide.SELL to "Sell",
        ).forEach { (side, label) ->
            val selected  = legSide.value == side
            val accentCol = if (side == LegSide.BUY) olAccent else olRed
            // Modifier order matters here: clipping before background and clickable keeps the fill
            // and ripple inside the rounded shape, and padding after clickable makes the padded
            // area part of the tap target.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        if (selected) accentCol.copy(alpha = 0.14f) else Color.Transparent
                    )
                    .border(
                        width = 1.dp,
                        color = if (selected) accentCol.copy(alpha = 0.5f) else Color.Transparent,
                        shape = RoundedCornerShape(6.dp),
                    )
                    .clickable { legSide.value = side }
                    .padding(horizontal = 0.dp, vertical = 7.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The box aligns content to the top start, so fillMaxWidth with centered text is
                // what centers the label.
                Text(
                    text       = label,
                    fontSize   = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = plusJakartaSans,
                    color      = if (selected) accentCol else olTextSub,
                    modifier   = Modifier.fillMaxWidth(),
                    textAlign  = TextAlign.Center,
                )
            }
        }
    }
}
