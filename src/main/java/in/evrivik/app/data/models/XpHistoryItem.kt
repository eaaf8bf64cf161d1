/*
 * Models one XP history entry; only description and createdAt can be null.
 */
package `in`.evrivik.app.data.models

data class XpHistoryItem(
    val id: String = "",
    val eventType: String = "",
    val xpDelta: Int = 0,
    val description: String? = null,
    val createdAt: String? = null
)
