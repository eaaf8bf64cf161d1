/*
 * Keeps the notifications screen state in one StateFlow, filled at construction from
 * NotificationService or, when that call throws, times out or returns no body, from a fixed
 * offline list. Mark-read, mark-all-read, delete and restore change the state first and then send
 * the server call in viewModelScope, so the screen never waits on the network. The isOffline flag
 * set by the last load decides whether markRead, restore and delete contact the server at all.
 * Every server call is capped at 8 seconds.
 */
package `in`.evrivik.app.presentation.screens.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.NotificationService
import `in`.evrivik.app.data.models.Notification
import `in`.evrivik.app.data.socket.SocketManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val notificationService: NotificationService,
    private val socketManager: SocketManager
) : ViewModel() {

    /**
     * Every change replaces the whole state through copy, so collectors of uiState get each update
     * as a new value.
     */
    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    init {
        loadNotifications()
    }

    fun loadNotifications() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // runCatching turns a thrown error into a failure, and withTimeoutOrNull turns an 8
            // second timeout into null; both, like a null body, end in the offline branch below.
            val result = runCatching {
                withTimeoutOrNull(8_000) { notificationService.getNotifications(limit = 50) }
            }

            result.getOrNull()?.body()?.let { body ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isOffline = false,
                    notifications = body.data,
                    unreadCount = body.unreadCount
                )
            } ?: run {
                // The offline branch swaps in the sample list but keeps the earlier unreadCount.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isOffline = true,
                    notifications = fallbackNotifications()
                )
            }
        }
    }

    fun setFilter(filter: String) {
        _uiState.value = _uiState.value.copy(selectedFilter = filter)
    }

    fun markAllRead() {
        // immediately update UI optimistically
        val prev = _uiState.value.notifications
        _uiState.value = _uiState.value.copy(
            notifications = prev.map { it.copy(isRead = true) },
            unreadCount = 0
        )

        viewModelScope.launch {
            val result = runCatching {
                withTimeoutOrNull(8_000) { notificationService.markAllRead() }
            }
            // Only a thrown error reverts; a timeout gives null inside a success result, so the
            // optimistic change stays.
            if (result.isFailure) revert(prev)
        }
    }

    fun markRead(id: String) {
        val prev = _uiState.value.notifications
        // An unknown id or an already read item returns before any change, so the count never
        // drops twice for one item.
        val target = prev.firstOrNull { it.id == id } ?: return
        if (target.isRead) return

        // optimistic update
        _uiState.value = _uiState.value.copy(
            notifications = prev.map { if (it.id == id) it.copy(isRead = true) else it },
            unreadCount = (_uiState.value.unreadCount - 1).coerceAtLeast(0)
        )

        // If offline, we've updated the UI locally — skip server call
        if (_uiState.value.isOffline) return

        viewModelScope.launch {
            val result = runCatching {
                withTimeoutOrNull(8_000) { notificationService.markRead(id) }
            }
            if (result.isFailure) revert(prev)
        }
    }
 
    fun restoreNotification(notification: Notification, index: Int) {
        val current = _uiState.value.notifications.toMutableList()
        if (current.any { it.id == notification.id }) return
        // The index is clamped to 0..size, e.g. index 7 on a 3-item list inserts at 3, the end.
        // Online, an unread one comes back read, as the server is told below, so the list agrees
        // with the server and with the count that the delete lowered.
        val online = !_uiState.value.isOffline
        current.add(index.coerceIn(0, current.size), if (online) notification.copy(isRead = true) else notification)
        _uiState.value = _uiState.value.copy(notifications = current)
        // If online and the restored notification is unread, send markRead for it to the server
        if (!_uiState.value.isOffline && !notification.isRead) {
            viewModelScope.launch {
                runCatching { withTimeoutOrNull(8_000) { notificationService.markRead(notification.id) } }
            }
        }
    }

    fun deleteNotification(id: String) {
        val prev = _uiState.value.notifications
        // target is null when the id is absent; then the list is unchanged and the count stays.
        // Deleting an unread item with a count of 2 leaves 1.
        val target = prev.firstOrNull { it.id == id }
        val newList = prev.filterNot { it.id == id }
        _uiState.value = _uiState.value.copy(
            notifications = newList,
            unreadCount = if (target?.isRead == false) (_uiState.value.unreadCount - 1).coerceAtLeast(0) else _uiState.value.unreadCount
        )

        if (_uiState.value.isOffline) return

        // The server result is ignored, so a failed delete is not rolled back.
        viewModelScope.launch {
            runCatching { withTimeoutOrNull(8_000) { notificationService.deleteNotification(id) } }
        }
    }

    /**
     * Restores only the list; unreadCount stays as the optimistic update left it.
     */
    private fun revert(prev: List<Notification>) {
        _uiState.value = _uiState.value.copy(notifications = prev)
    }

    /**
     * Used when the server can't be reached; it holds two unread and two read entries.
     */
    private fun fallbackNotifications(): List<Notification> = listOf(
        Notification("n1", "TARGET_HIT", "🎯 RELIANCE Hit Target!", "Your mirrored trade closed at target with +₹5,420 profit.", isRead = false, createdAt = "10m ago"),
        Notification("n2", "NEW_IDEA", "💡 New Trade in Alpha Momentum", "Expert @demo_user posted LONG on TCS near ₹3,890.", isRead = false, createdAt = "1h ago"),
        Notification("n3", "NEW_FOLLOWER", "👤 New Follower", "@market_pro started following your strategy fund.", isRead = true, createdAt = "3h ago"),
        Notification("n4", "SL_HIT", "🛑 INFY Stop Loss Triggered", "Mirrored position exited at ₹1,610 (-₹2,340).", isRead = true, createdAt = "Yesterday"),
    )
}
