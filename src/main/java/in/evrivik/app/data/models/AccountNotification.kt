/*
 * Describes one account notification; all fields have defaults, and isRead starts false.
 */
package `in`.evrivik.app.data.models

data class AccountNotification(
    val id: String = "",
    val type: String = "",
    val title: String = "",
    val body: String = "",
    val isRead: Boolean = false,
    val entityType: String? = null,
    val entityId: String? = null,
    val createdAt: String? = null
)
