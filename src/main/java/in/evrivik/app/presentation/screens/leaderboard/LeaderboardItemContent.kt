/*
 * Draws every leaderboard entry below the podium inside one bordered, rounded card that fills the
 * width minus 16dp on each side. Each user becomes a RankRow, and clicking it passes that user's
 * handle to the navigation callback. Thin inset dividers sit between rows, and an empty list shows
 * a centred placeholder line instead. As an extension on LazyItemScope, it is meant to be called
 * from inside a lazy list item.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.data.models.LeaderboardUser
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted

// ── Sub-components ────────────────────────────────────────────────────────────

// Card listing every user ranked below the podium, separated by inset dividers.
@Composable
internal fun LazyItemScope.LeaderboardItemContent(
    restOfUsers: List<LeaderboardUser>,
    onNavigateProfile: (String) -> Unit,
) {
    Surface(
        color = bgSurface,
        border = BorderStroke(1.dp, strokeSoft),
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Column {
            // The click lambda captures the row's own user, so navigation gets that user's handle
            // rather than a list position.
            restOfUsers.forEachIndexed { index, user ->
                RankRow(
                    user      = user,
                    onClick = { onNavigateProfile(user.user.handle)},
                )
                // Dividers go only between rows. With 3 users lastIndex is 2, so dividers follow
                // indices 0 and 1 but not the last row.
                if (index < restOfUsers.lastIndex) {
                    // The 58dp start inset keeps the line from reaching the card's left edge.
                    HorizontalDivider(
                        color       = strokeSoft.copy(alpha = 0.6f),
                        thickness   = 1.dp,
                        modifier = Modifier.padding(start = 58.dp)
                    )
                }
            }
            // An empty list makes the loop draw nothing, so this text keeps the card from
            // rendering blank.
            if (restOfUsers.isEmpty()) {
                Text(
                    "Rankings #4 onward will appear here.",
                    modifier  = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                    textAlign = TextAlign.Center,
                    fontSize  = 11.5.sp,
                    color     = textMuted,
                    fontFamily = plusJakartaSans
                )
            }
        }
    }
}
