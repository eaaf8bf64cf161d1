package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

/**
 * Closes the idea linked to the feed message, if any.
 */
internal class CloseLinkedIdeaAction(
    private val message: FeedMessage,
    private val viewModel: ChatFeedViewModel,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the message has no linked idea; no feedback is shown.
        message.linkedIdeaId?.let { ideaId ->
            viewModel.closeIdea(ideaId)
        }
    }
}
