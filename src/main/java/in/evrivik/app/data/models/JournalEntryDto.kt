package `in`.evrivik.app.data.models

/**
 * A single journal entry as it comes off the wire. Every field is nullable and
 * defaulted so an entry with missing fields still deserializes.
 */
data class JournalEntryDto(
    val id: String? = null,
    val instrument: String? = null,
    val direction: String? = null,
    val entryPrice: Double? = null,
    val exitPrice: Double? = null,
    val pnl: Double? = null,
    val pnlPct: Double? = null,
    val setupType: String? = null,
    val timeframe: String? = null,
    val preTradeEmotion: String? = null,
    val postTradeEmotion: String? = null,
    val followedPlan: Boolean? = null,
    val mistakes: String? = null,
    val lessons: String? = null,
    val tags: List<String>? = null,
    val screenshotUrl: String? = null,
    val aiReview: String? = null,
    val tradeDate: String? = null,
    val createdAt: String? = null
)
