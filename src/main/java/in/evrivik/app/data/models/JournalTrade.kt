/*
 * Models one journaled trade and works out display values from its stored fields: closed, win and
 * loss status from pnl, emoji from the emotion strings, and a date label from tradeDate.
 */
package `in`.evrivik.app.data.models

data class JournalTrade(
    val id: String,
    val symbol: String,
    val direction: String,
    val entryPrice: Double?,
    val exitPrice: Double?,
    val pnl: Double?,                       // null = still open
    val pnlPct: Double?,
    val setupType: String?,
    val timeframe: String?,
    val preEmotion: String?,
    val postEmotion: String?,
    val followedPlan: Boolean,
    val mistakes: String?,
    val lessons: String?,
    val tags: List<String>,
    val aiReview: String?,
    val tradeDate: String?,
) {
    val isClosed get() = pnl != null
    /**
     * A null pnl counts as 0.0, so an open trade is neither a win nor a loss, and the same holds
     * for a closed trade at exactly 0.0.
     */
    val isWin    get() = (pnl ?: 0.0) > 0
    val isLoss   get() = (pnl ?: 0.0) < 0

    /**
     * Lowercasing first makes the match case-insensitive, and a null or unlisted emotion falls to
     * the else emoji.
     */
    val preEmotionEmoji: String get() = when (preEmotion?.lowercase()) {
        "calm"      -> "🧘"
        "confident" -> "💪"
        "fomo"      -> "😤"
        "anxious"   -> "😰"
        else        -> "🎯"
    }

    val postEmotionEmoji: String get() = when (postEmotion?.lowercase()) {
        "satisfied" -> "😊"
        "neutral"   -> "😐"
        "regret"    -> "😭"
        else        -> "✨"
    }

    // Fixed placeholder values
    val plannedRR: String get() = "1 : 2.0"
    val quantity: Int get() = 100

    // Date part of tradeDate, or "Today" when absent
    val timeAgo: String get() = tradeDate?.take(10) ?: "Today"
}
