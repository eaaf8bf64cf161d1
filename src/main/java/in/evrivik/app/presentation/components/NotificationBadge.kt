/*
 * Draws the notification bell with an optional count badge pinned to its top-right corner.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textPrimary

/** Bell icon with a red count badge while [count] is above zero; counts past 99 show "99+". */
@Composable
fun NotificationBadge(count: Int, modifier: Modifier = Modifier) {
    Box(modifier) {
        Icon(Icons.Outlined.Notifications, contentDescription = "Notifications", tint = textPrimary, modifier = Modifier.size(22.dp))
        // Zero and negative counts show the bare bell.
        if (count > 0) {
            // Capping the text at "99+" keeps the pill narrow. The offset pushes the pill 6 dp
            // right of and 4 dp above the icon's corner, so it overlaps the edge rather than
            // covering the bell. The background is drawn before the horizontal padding, so the red
            // pill includes that padding.
            Text(
                if (count > 99) "99+" else count.toString(),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-4).dp)
                    .background(redBear, RoundedCornerShape(100.dp))
                    .padding(horizontal = 4.dp),
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
