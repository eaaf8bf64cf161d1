/*
 * Holds journal summary statistics in which every field is nullable and defaults to null, so the
 * object still builds when a payload leaves any field out.
 */
package `in`.evrivik.app.data.models

/**
 * Data class equality and copy cover all fourteen fields, with nulls included.
 */
data class JournalStatsDto(
    val totalTrades: Int?     = null,
    val wins: Int?            = null,
    val losses: Int?          = null,
    val totalPnl: Double?     = null,
    val winRate: Double?      = null,
    val planFollowedRate: Double? = null,
    val entriesThisWeek: Int?    = null,
    val streak: Int?             = null,
    val currentStreak: Int?     = null,
    val longestStreak: Int?     = null,
    val todayComplete: Boolean? = null,
    val last7Days: List<JournalDayStatDto>? = null,
    val weeklyStreak: Int?      = null,
    val avgGrade: String?       = null,
)
