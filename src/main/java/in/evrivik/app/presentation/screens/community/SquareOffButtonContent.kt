/*
 * Draws the inside of a "Square off" button within a RowScope. While isSubmitting is true it shows
 * a small white progress spinner. Otherwise it shows a white cancel icon, a 6 dp gap and a bold
 * label. The flag is a plain constructor Boolean, not state, so the caller switches the content by
 * building a new instance.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material3.CircularProgressIndicator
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

internal class SquareOffButtonContent(
    private val isSubmitting: Boolean,
) {
    @Composable
    fun RowScope.Content() {
        if (isSubmitting) {
            // The spinner is sized 15 dp like the icon and replaces both the icon and the label
            // while the submission runs.
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            // contentDescription is null because the label Text next to the icon already names the
            // action.
            Icon(
                imageVector = Icons.Outlined.Cancel,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = Color.White,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = "Square off",
                style = TextStyle(
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = plusJakartaSans
                )
            )
        }
    }
}
