/*
 * Draws a section header for the leaderboard list: a small uppercase label, a 1dp rule that
 * stretches across the leftover width, then a sublabel naming the ranking basis. When showFunds is
 * true, both texts use the fund wording. When it is false, the sublabel depends on selectedTab in
 * the shared state.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted

/**
 * uiState is consulted only for selectedTab, and only when showFunds is false.
 */
@Composable
internal fun LazyItemScope.FundsHeaderRow(showFunds: Boolean, uiState: State<LeaderboardUiState>) {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val label = if (showFunds) "TOP FUNDS" else "RANKINGS"
        Text(
            text = label,
            color = TextMuted,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PlusJakartaSans,
            letterSpacing = 1.sp
        )
        // The 6dp gap keeps the rule from touching the label, while the rule itself runs straight
        // into the sublabel.
        Spacer(Modifier.width(6.dp))
        // weight(1f) gives this box all of the row width the two texts do not use, so the line
        // grows shorter as the labels grow longer. The 1dp height and the background together draw
        // it as a hairline.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(StrokeSoft)
        )

        val subLabel = if (showFunds) {
            "By simulated return (paper)"
        } else {
            // A selectedTab of 1 gives "By trader XP". Any other value, including 0 or an
            // unexpected index, falls through to "By expert XP".
            if (uiState.value.selectedTab == 1) "By trader XP" else "By expert XP"
        }
        Text(
            text = subLabel,
            color = TextMuted,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = PlusJakartaSans
        )
    }
}
