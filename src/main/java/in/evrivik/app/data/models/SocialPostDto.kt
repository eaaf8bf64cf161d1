/*
 * Carries one social post as plain data: author, text, age, engagement counts, tickers, sentiment
 * and source.
 */
package `in`.evrivik.app.data.models

/**
 * Every field has a default (id empty, all others null), so a post can be built from any subset of
 * its fields.
 */
data class SocialPostDto(
    val id: String = "",
    val handle: String? = null,
    val name: String? = null,
    val role: String? = null,
    val content: String? = null,
    val timeAgo: String? = null,
    val minutesAgo: Int? = null,
    val likes: Int? = null,
    val retweets: Int? = null,
    val replies: Int? = null,
    val tickers: List<String>? = null,
    val sentiment: String? = null,
    val source: String? = null,
    val url: String? = null,
)
