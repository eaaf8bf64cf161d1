/*
 * Renders the snackbars queued on snackbarHostState with 16dp padding and 4dp corners, adding a
 * text button only when the snackbar has an action label.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Floating snackbar host for send/retry errors. */
@Composable
internal fun ChatFeedSnackbarHost(snackbarHostState: SnackbarHostState) {
    // The button calls performAction, which makes the pending showSnackbar call return
    // ActionPerformed, the result CollectChatSnackbarEvents checks before retrying.
    SnackbarHost(hostState = snackbarHostState) { data ->
        Snackbar(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(4.dp),
            action = data.visuals.actionLabel?.let {
                { TextButton(onClick = { data.performAction() }) { Text(it) } }
            },
        ) {
            Text(data.visuals.message)
        }
    }
}
