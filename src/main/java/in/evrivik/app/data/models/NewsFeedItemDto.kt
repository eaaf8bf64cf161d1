package `in`.evrivik.app.data.models

/** One item of the news feed. */
data class NewsFeedItemDto(
    val id: String = "",
    val category: String? = null,
    val source: String? = null,
    val sourceIcon: String? = null,
    val headline: String? = null,
    val summary: String? = null,
    val timeAgo: String? = null,
    val minutesAgo: Int? = null,
    val tickers: List<String>? = null,
    val impact: String? = null,
    val severity: Int? = null,
    val region: String? = null,
    val breaking: Boolean? = null,
    val url: String? = null
)
