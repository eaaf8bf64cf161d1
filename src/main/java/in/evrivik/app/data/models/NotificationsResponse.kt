/*
 * Wraps a list of notifications with total and unread counts; Gson maps unreadCount by that JSON
 * key, and the constructor defaults are an empty list and zeros.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    val data: List<Notification> = emptyList(),
    val total: Int = 0,
    @SerializedName("unreadCount") val unreadCount: Int = 0
)
