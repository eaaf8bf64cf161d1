package `in`.evrivik.app.presentation.screens.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `in`.evrivik.app.data.models.Notification
import kotlinx.coroutines.CoroutineScope

/**
 * Content of one entry in the notifications list. The dismiss callback receives the entry's
 * position in the full notifications list of the current UI state, or -1 if it is not there.
 */
internal class NotificationItemContent(
    private val items: List<Notification>,
    private val state: State<NotificationsUiState>,
    private val viewModel: NotificationsViewModel,
    private val coroutineScope: CoroutineScope,
    private val lastRemovedDelegate: MutableState<IndexedValue<Notification>?>,
    private val snackbarHostState: SnackbarHostState,
) {
    @Composable
    fun Item(columnScope: LazyItemScope, index: Int) {
        // index counts positions in items, not in the full list, and must be within its bounds.
        val n = items[index]
        // Looked up by id because items can differ from the full list in order or content; the
        // first entry with a matching id wins, and -1 is passed on when none matches.
        val originalIndex = state.value.notifications.indexOfFirst { it.id == n.id }
        NotificationRow(
            n,
            MarkReadAction(viewModel, n),
            DeleteNotificationAction(originalIndex, n, viewModel, coroutineScope, lastRemovedDelegate, snackbarHostState),
        )
    }
}
