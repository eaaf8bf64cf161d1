/*
 * Deletes one notification through the view model, remembers it with its position, then launches
 * the undo snackbar in the given scope.
 */
package `in`.evrivik.app.presentation.screens.notifications

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.Notification
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Delete a single notification with undo support */
internal class DeleteNotificationAction(
    val globalIndex: Int,
    val item: Notification,
    val viewModel: NotificationsViewModel,
    val scope: CoroutineScope,
    val lastRemoved: MutableState<IndexedValue<Notification>?>,
    val snackbarHostState: SnackbarHostState
) : () -> Unit {
    override fun invoke() {
        // Recorded before the delete so the snackbar, which reads this state as it starts, can put
        // the item back at its old index.
        lastRemoved.value = IndexedValue(globalIndex, item)
        viewModel.deleteNotification(item.id)
        scope.launch {
            UndoSnackbarAction(snackbarHostState, lastRemoved, viewModel).run()
        }
    }
}
