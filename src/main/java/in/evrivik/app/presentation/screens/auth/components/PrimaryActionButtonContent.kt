/*
 * Builds a button's inner content as a RowScope lambda shaped by the flags passed in. While
 * loading it shows only a small white spinner; otherwise it shows a centred row with an optional
 * icon and a label. The enabled flag switches the icon and the text between white and textMuted.
 */
package `in`.evrivik.app.presentation.screens.auth.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

// Button content: a spinner while loading, otherwise the optional icon followed by the label.
internal fun PrimaryActionButtonContent(
    isLoading: Boolean,
    icon: ImageVector?,
    enabled: Boolean,
    text: String
): @Composable RowScope.() -> Unit = {
    if (isLoading) {
        // The spinner replaces both icon and label, so text, icon and enabled have no effect while
        // isLoading is true. The 20 dp size and 2 dp stroke keep it small.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        // The inner Row keeps the icon and label together and centres them on both axes.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null icon also skips the spacer, so the label stands alone with no leading gap.
            if (icon != null) {
                // The content description is null, so the icon is treated as decorative next to
                // the label.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (enabled) Color.White else textMuted
                )
                Spacer(modifier = Modifier.width(7.dp))
            }
            // The label colour follows the same enabled rule as the icon. For example,
            // enabled=false gives textMuted for both, so they stay matched.
            Text(
                text = text,
                style = TextStyle(
                    color = if (enabled) Color.White else textMuted,
                    fontSize = 14.5.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = plusJakartaSans
                )
            )
        }
    }
}
