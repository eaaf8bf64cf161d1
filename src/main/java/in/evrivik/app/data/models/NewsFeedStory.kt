package `in`.evrivik.app.data.models

/**
 * Normalized news feed story built from a [NewsFeedItemDto].
 */
data class NewsFeedStory(
    val id: String,
    val headline: String,
    val summary: String,
    val source: String,
    val timeAgo: String,
    val minutesAgo: Int?,
    val tickers: List<String>,
    val category: String,
    /** Uppercase after normalization; NEUTRAL when missing. */
    val sentiment: String,
    val severity: Int?,
    val breaking: Boolean,
    val url: String?,
)
