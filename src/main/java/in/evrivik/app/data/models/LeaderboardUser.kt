/*
 * Pairs a User with its rank and trading statistics.
 */
package `in`.evrivik.app.data.models

data class LeaderboardUser(
    val rank: Int,
    val user: User,
    val xpPoints: Int,
    val winRate: Double,
    val totalReturnPct: Double,
    val totalTrades: Int
)
