/*
 * Draws a group heading row with the group name on the left, a thin line across the free width,
 * and the number of notifications in the group on the right.
 */
package `in`.evrivik.app.presentation.screens.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.Notification
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * Header row for a notification group: group label, divider line and item count.
 */
@Composable
internal fun GroupHeader(group: String, items: List<Notification>) {
    // Vertical centering lines both texts up with the one-dp divider between them.
    Row(
        modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            group,
            color = textMuted,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
            letterSpacing = 1.sp
        )
        // Equal 6 dp gaps on both sides keep the line off the label and the count.
        Spacer(Modifier.width(6.dp))
        // weight(1f) gives the divider all the width left after the two texts and spacers, which
        // pushes the count to the right end of the row.
        Box(Modifier.weight(1f).height(1.dp).background(strokeSoft))
        Spacer(Modifier.width(6.dp))
        // Shows only the size of the given list, so an empty list shows 0.
        Text(
            "${items.size}",
            color = textMuted,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = jetBrainsMono
        )
    }
}
