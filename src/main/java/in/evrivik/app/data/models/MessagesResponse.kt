/*
 * Holds one page of feed messages, a more-pages flag and an optional cursor.
 */
package `in`.evrivik.app.data.models

data class MessagesResponse(
    val messages: List<FeedMessage> = emptyList(),
    val hasMore: Boolean = false,
    val cursor: String? = null
)
