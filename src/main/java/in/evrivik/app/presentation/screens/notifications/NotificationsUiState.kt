/*
 * Holds an immutable screen snapshot whose defaults describe an idle, online state with the "All"
 * filter, no notifications and zero unread.
 */
package `in`.evrivik.app.presentation.screens.notifications

import `in`.evrivik.app.data.models.Notification

data class NotificationsUiState(
    val isLoading: Boolean = false,
    val selectedFilter: String = "All",
    val notifications: List<Notification> = emptyList(),
    val unreadCount: Int = 0,
    val isOffline: Boolean = false,
)
