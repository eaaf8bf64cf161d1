/*
 * Holds a per-day journal summary; every field is nullable and defaults to null.
 */
package `in`.evrivik.app.data.models

data class JournalDayStatDto(
    val date: String? = null,
    val pnl: Double? = null,
    val tradeCount: Int? = null,
    val status: String? = null
)
