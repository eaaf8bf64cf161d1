/*
 * One page of subscription history rows, plus a cursor and flag for fetching more.
 */
package `in`.evrivik.app.data.models

data class SubscriptionHistoryDto(
    val data: List<SubscriptionHistoryRowDto>? = null,
    val nextCursor: String? = null,
    val hasMore: Boolean = false,
    val limit: Int? = null,
)
