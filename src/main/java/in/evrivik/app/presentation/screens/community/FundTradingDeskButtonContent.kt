/*
 * Draws the contents of the button that logs a paper trade: an outlined add icon, a 6.dp gap, then
 * a bold label, laid out left to right in the caller's row. Because it is a RowScope extension, it
 * can only be called inside a row scope such as a Material3 button's content slot.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans

/** Icon + label for the "Log Paper Trade" button. */
@Composable
fun RowScope.FundTradingDeskButtonContent() {
    // The content description is null, so accessibility services skip the icon and read the text
    // beside it.
    Icon(
        Icons.Outlined.AddCircleOutline,
        null,
        Modifier.size(16.dp),
        tint = Color.White
    )
    Spacer(Modifier.width(6.dp))
    // Both the text and the icon tint are white, so they depend on the caller's button background
    // for contrast.
    Text(
        "Log Paper Trade",
        style = TextStyle(
            color = Color.White,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans
        )
    )
}
