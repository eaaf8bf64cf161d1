/*
 * Turns a reply tap into a no-argument callback. It marks the message as the reply target when the
 * policy allows sending, and otherwise shows a snackbar explaining why not.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.material3.SnackbarHostState
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.domain.fund.DeskChatPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sets reply-to when chat allows sending; otherwise shows snackbar.
 */
internal class OnReplyAction(
    private val chatPolicy: DeskChatPolicy,
    private val viewModel: ChatFeedViewModel,
    private val message: FeedMessage,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        if (chatPolicy.canSend) {
            viewModel.setReplyTo(message)
        } else {
            // showSnackbar suspends, so it runs in a coroutine on the given scope and invoke
            // returns at once.
            scope.launch {
                val reason = chatPolicy.reason
                // This local shadows the message property; a null policy reason falls back to the
                // default text.
                val message = if (reason != null) reason else "Chat is paused by the desk manager"
                snackbarHostState.showSnackbar(message)
            }
        }
    }
}
