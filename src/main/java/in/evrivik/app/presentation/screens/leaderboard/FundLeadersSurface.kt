/*
 * Renders the fund leaderboard as a bordered card inside a lazy list item, reading fundLeaders
 * from the shared LeaderboardUiState. An empty list produces one centered placeholder message.
 * Otherwise each leader becomes a FundLeaderRow whose rank is its 1-based position in the list and
 * whose click passes that leader's id to onNavigateFund. Thin dividers separate the rows, and none
 * is drawn after the last one.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted

/** Card for the fund leader list. */
@Composable
internal fun LazyItemScope.FundLeadersSurface(
    uiState: State<LeaderboardUiState>,
    onNavigateFund: (String) -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        color = BgSurface,
        border = BorderStroke(1.dp, StrokeSoft)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading uiState.value during composition subscribes this card to the state, so it
            // recomposes when the list changes.
            if (uiState.value.fundLeaders.isEmpty()) {
                Text(
                    text = "No live funds ranked yet — follow a desk to get started.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    color = TextMuted,
                    fontSize = 11.5.sp,
                    fontFamily = PlusJakartaSans,
                    textAlign = TextAlign.Center
                )
            } else {
                // No sorting happens here, so the list order decides the ranks: the entry at index
                // 0 shows rank 1 and the entry at index 4 shows rank 5.
                uiState.value.fundLeaders.forEachIndexed { index, leader ->
                FundLeaderRow(
                    rank = index + 1,
                    fund = leader,
                    onClick = { onNavigateFund(leader.id) }
                )
                // lastIndex is size minus one, so three leaders get dividers after indexes 0 and 1
                // only, leaving no line under the final row.
                if (index < uiState.value.fundLeaders.lastIndex) {
                    // The divider starts 58dp in from the left rather than spanning the full
                    // width, and its alpha of 0.6 makes it lighter than the card border.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 58.dp),
                        thickness = 1.dp,
                        color = StrokeSoft.copy(alpha = 0.6f)
                    )
                }
            }
            }
        }
    }
}
