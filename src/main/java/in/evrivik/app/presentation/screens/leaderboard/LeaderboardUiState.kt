package `in`.evrivik.app.presentation.screens.leaderboard

import `in`.evrivik.app.data.models.LeaderboardUser

/**
 * Every field has a default, so LeaderboardUiState() is a valid empty, non-loading starting state.
 */
data class LeaderboardUiState(
    val isLoading: Boolean = false,
    val selectedTab: Int = 0,
    val experts: List<LeaderboardUser> = emptyList(),
    val traders: List<LeaderboardUser> = emptyList(),
    val fundLeaders: List<FundLeader> = emptyList(),
    val myRank: Int = 0,
    val myXp: Int = 0,
    val myWinRate: Double = 0.0,
    val myRoi: Double = 0.0,
    val isOffline: Boolean = false,
    /** True when the server ranked no one (the experts tab then shows its fallback rows). */
    val isEmpty: Boolean = false,
)
