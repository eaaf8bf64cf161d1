/*
 * Carries a notification's type, title, body and optional data, with no id, read flag or creation
 * time.
 */
package `in`.evrivik.app.data.models

data class NotificationEvent(
    val type: String,
    val title: String,
    val body: String,
    val data: Map<String, String>? = null
)
