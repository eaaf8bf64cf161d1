/*
 * Turns a retry tap into a no-argument callback that asks the view model to resend this message by
 * id.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

/**
 * Retries sending the message.
 */
internal class RetrySendAction(
    private val viewModel: ChatFeedViewModel,
    private val message: FeedMessage,
) : () -> Unit {
    override fun invoke() {
        viewModel.retrySend(message.id)
    }
}
