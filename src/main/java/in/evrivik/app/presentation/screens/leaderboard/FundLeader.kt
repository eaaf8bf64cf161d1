/*
 * Immutable value for one leaderboard fund, holding its identity, display labels, return and
 * win-rate figures, and follower count.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

data class FundLeader(
    val id: String,
    val name: String,
    val emoji: String,
    val expertHandle: String,
    val totalReturnPct: Double,
    val winRate: Double,
    val followerCount: Int,
)
