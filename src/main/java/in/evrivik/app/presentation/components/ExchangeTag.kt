/*
 * Draws a compact pill label for an exchange code, choosing its colors from the uppercased name
 * and placing the text on a small rounded, lightly padded background.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.EvriVikShapes
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.TextOnBlue
import `in`.evrivik.app.presentation.theme.TextPrimary

/**
 * Small colored tag showing the exchange name; BSE gets its own colors
 */
@Composable
fun ExchangeTag(
    exchange: String,
    modifier: Modifier = Modifier
) {
    // Matching ignores case: "bse", "Bse" and "BSE" all uppercase to "BSE" and get the amber
    // background with primary text, while any other code gets the blue background with on-blue
    // text.
    val upper = exchange.uppercase()
    val isBse = upper == "BSE"
    val bgColor = if (isBse) AmberWarn else BluePrimary
    val txtColor = if (isBse) TextPrimary else TextOnBlue

    // The background is drawn before the padding, so the 4 dp by 1.5 dp inset falls inside the
    // colored shape.
    Box(
        modifier = modifier
            .background(bgColor, EvriVikShapes.extraSmall)
            .padding(horizontal = 4.dp, vertical = 1.5.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label is always shown in uppercase, whatever case the caller passes.
        Text(
            text = exchange.uppercase(),
            color = txtColor,
            style = TextStyle(
                fontSize = 9.sp,
                fontWeight = FontWeight.W700,
                fontFamily = PlusJakartaSans,
                letterSpacing = 0.5.sp
            )
        )
    }
}
