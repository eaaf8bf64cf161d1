/*
 * Holds one notification; only data and isRead are optional, with isRead defaulting to false.
 */
package `in`.evrivik.app.data.models

data class Notification(
    val id: String,
    val type: String,
    val title: String,
    val body: String,
    val data: Map<String, String>? = null,
    val isRead: Boolean = false,
    val createdAt: String
)
