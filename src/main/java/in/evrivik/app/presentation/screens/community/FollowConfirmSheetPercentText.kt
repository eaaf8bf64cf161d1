/*
 * Renders a whole-number percentage as bold monospaced padded text, using the same two selection
 * colors as the amount label.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono

@Composable
internal fun FollowConfirmSheetPercentText(pct: Int, selected: Boolean) {
    // The number is shown as given with a percent sign added, so 25 becomes "25%" and -5 becomes
    // "-5%".
    val text = "$pct%"
    val style = TextStyle(
        color = Color(if (selected) 0xFF008765 else 0xFF334155),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = jetBrainsMono
    )
    // The text is padded on all sides but not stretched, unlike the amount label, which fills the
    // width.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
        style = style,
    )
}
