/*
 * Passes the current user's rank, win rate, ROI and XP from the shared leaderboard state into
 * SelfRankCard on each recomposition.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.SelfRankItem(uiState: State<LeaderboardUiState>) {
    SelfRankCard(
        rank = uiState.value.myRank,
        winRate = uiState.value.myWinRate,
        roi = uiState.value.myRoi,
        xp = uiState.value.myXp
    )
}
