/*
 * Maps a feed DTO to a NewsFeedStory, or returns null when the headline or id is blank.
 */
package `in`.evrivik.app.data.models

fun NewsFeedItemDto.toStory(): NewsFeedStory? {
    val headline = this.headline?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val id = this.id.ifBlank { return null }
    // Blank source, category and impact fall back to RSS, markets and NEUTRAL; category is
    // lowercased, impact is uppercased into sentiment, and url is kept only if it starts with
    // http.
    return NewsFeedStory(
        id = id,
        headline = headline,
        summary = summary?.trim().orEmpty(),
        source = source?.trim()?.takeIf { it.isNotEmpty() } ?: "RSS",
        timeAgo = timeAgo?.trim().orEmpty(),
        minutesAgo = minutesAgo,
        tickers = tickers ?: emptyList(),
        category = category?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "markets",
        sentiment = impact?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: "NEUTRAL",
        severity = severity,
        breaking = breaking == true,
        url = url?.trim()?.takeIf { it.startsWith("http") },
    )
}
