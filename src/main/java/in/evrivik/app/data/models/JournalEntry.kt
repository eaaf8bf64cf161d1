/*
 * Holds one trade journal record: id, instrument, entry price and createdAt are required, while
 * exit price, P&L, emotions, notes and review default to null.
 */
package `in`.evrivik.app.data.models

data class JournalEntry(
    val id: String,
    val instrumentName: String,
    val entryPrice: Double,
    val exitPrice: Double? = null,
    val pnl: Double? = null,
    val preTradeEmotion: String? = null,
    val postTradeEmotion: String? = null,
    val notes: String? = null,
    val aiReview: String? = null,
    val createdAt: String
)
