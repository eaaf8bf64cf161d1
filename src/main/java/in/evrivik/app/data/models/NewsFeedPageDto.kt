package `in`.evrivik.app.data.models

/** Top-level envelope of a news feed page. */
data class NewsFeedPageDto(
    val data: List<NewsFeedItemDto>? = null,
    val nextCursor: String? = null,
    val hasMore: Boolean? = null,
    val cached: Boolean? = null,
    val source: String? = null,
    val category: String? = null
)
