/*
 * Draws a small centred text label whose colour and weight depend on whether it is selected.
 */
package `in`.evrivik.app.presentation.screens.markets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub

@Composable
internal fun StrikeOiLabel(name: String, isSel: Boolean) {
    // Selected labels are white at weight 700, and unselected ones use the theme's textSub colour
    // at weight 600. Size and padding stay the same either way, so toggling selection does not
    // change the label's height.
    Text(
        name,
        textAlign  = TextAlign.Center,
        modifier   = Modifier.padding(vertical = 5.dp),
        style = TextStyle(
            color      = if (isSel) Color.White else textSub,
            fontSize   = 10.sp,
            fontWeight = if (isSel) FontWeight.W700 else FontWeight.W600,
            fontFamily = plusJakartaSans
        )
    )
}
