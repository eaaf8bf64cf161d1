/*
 * Wraps the top-three podium in the same 8dp rounded, 1dp bordered BgSurface card used for the
 * fund list, and delegates the podium layout to TopPodiumContent. The parameters are ordered
 * second, first, third, so callers must put each user in its matching slot.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.models.LeaderboardUser
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft

@Composable
internal fun LazyItemScope.TopPodiumSurface(
    top2: LeaderboardUser,
    top1: LeaderboardUser,
    top3: LeaderboardUser,
    onNavigateProfile: (String) -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        color = BgSurface,
        border = BorderStroke(1.dp, StrokeSoft)
    ) {
        // Named arguments route each same-typed LeaderboardUser to its slot, so reordering these
        // lines cannot swap positions.
        TopPodiumContent(
            top2 = top2,
            top1 = top1,
            top3 = top3,
            onNavigateProfile = onNavigateProfile
        )
    }
}
