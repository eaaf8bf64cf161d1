/*
 * Shows each event from the view model's events flow as a snackbar, with a Retry action only when
 * the event carries an actionMessageId, and re-sends that message when Retry is tapped.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Collects one-shot error/retry events from [viewModel] and shows them as snackbars. */
@Composable
internal fun CollectChatSnackbarEvents(
    viewModel: ChatFeedViewModel,
    snackbarHostState: SnackbarHostState,
) {
    LaunchedEffect(viewModel) {
        // showSnackbar suspends until the snackbar is dismissed or acted on, so this collector
        // shows events one at a time.
        viewModel.events.collect { event ->
            val result = snackbarHostState.showSnackbar(
                message = event.message,
                actionLabel = if (event.actionMessageId != null) "Retry" else null,
            )
            if (result == SnackbarResult.ActionPerformed) {
                event.actionMessageId?.let { viewModel.retrySend(it) }
            }
        }
    }
}
