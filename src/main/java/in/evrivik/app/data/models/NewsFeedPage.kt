package `in`.evrivik.app.data.models

/**
 * Mapped page of the news feed.
 */
data class NewsFeedPage(
    val stories: List<NewsFeedStory>,
    val nextCursor: String?,
    val hasMore: Boolean
)
