package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

/**
 * Opens the thread of a feed message.
 */
internal class OpenThreadAction(
    private val viewModel: ChatFeedViewModel,
    private val message: FeedMessage,
) : () -> Unit {
    override fun invoke() {
        // Passes the whole message, unlike the id-based retry and react actions.
        viewModel.openThread(message)
    }
}
