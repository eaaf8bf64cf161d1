package `in`.evrivik.app.presentation.screens.notifications

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.Notification
import kotlin.collections.IndexedValue

/** Shows the undo snackbar and restores the last removed notification when undo is tapped */
internal class UndoSnackbarAction(
    val snackbarHostState: SnackbarHostState,
    val lastRemoved: MutableState<IndexedValue<Notification>?>,
    val viewModel: NotificationsViewModel
) {
    suspend fun run() {
        // Taken before the snackbar shows, so a later delete does not replace it.
        val removed = lastRemoved.value
        // Suspends until the snackbar times out, is dismissed or its action is tapped.
        val result = snackbarHostState.showSnackbar(
            message = "Notification removed",
            actionLabel = "UNDO",
            duration = SnackbarDuration.Short
        )
        // Only an UNDO tap restores. A timeout or dismissal leaves the deletion in place.
        if (result == SnackbarResult.ActionPerformed) {
            // Null restores nothing.
            removed?.let { (idx, n) ->
                viewModel.restoreNotification(n, idx)
            }
        }
    }
}
