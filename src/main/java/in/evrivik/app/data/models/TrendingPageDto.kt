/*
 * Holds one page of trending posts with paging fields; every field except hasMore is nullable.
 */
package `in`.evrivik.app.data.models

data class TrendingPageDto(
    val data: List<TrendingPostDto>? = null,
    val nextCursor: String? = null,
    val hasMore: Boolean = false,
    val limit: Int? = null,
    val source: String? = null
)
