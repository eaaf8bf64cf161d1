/*
 * Renders a small badge showing a trade's direction: green with an up arrow for long, red with a
 * down arrow for short. The TradeDirection overload picks the background, the half-transparent
 * border, the text colour and the label from a single isLong check. The String overload converts
 * its argument with TradeDirection.fromString and delegates to the TradeDirection overload.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikShapes
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.redSurface

@Composable
fun DirectionPill(
    direction: TradeDirection,
    modifier: Modifier = Modifier
) {
    // Every direction other than LONG takes the red short styling and label.
    val isLong = direction == TradeDirection.LONG
    val background = if (isLong) greenSurface else redSurface
    val borderColor = if (isLong) greenBull.copy(alpha = 0.5f) else redBear.copy(alpha = 0.5f)
    val textColor = if (isLong) greenBull else redBear
    val label = if (isLong) "▲ LONG" else "▼ SHORT"
    // The same shape is given to both background and border so the outline follows the filled
    // corners.
    val shape = evriVikShapes.extraSmall

    Box(
        modifier = modifier
            .background(color = background, shape = shape)
            .border(width = 1.dp, color = borderColor, shape = shape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        // The explicit color argument sets the text colour, while the style's colour is left
        // Unspecified.
        Text(
            text = label,
            color = textColor,
            style = TextStyle(
                color = Color.Unspecified,
                fontSize = 10.sp,
                fontWeight = FontWeight.W700,
                fontFamily = jetBrainsMono,
                letterSpacing = 0.2.sp,
            ),
        )
    }
}

@Composable
fun DirectionPill(
    direction: String,
    modifier: Modifier = Modifier
) {
    DirectionPill(
        direction = TradeDirection.fromString(direction),
        modifier = modifier
    )
}
