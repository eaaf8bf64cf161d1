package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

/**
 * Sends an emoji reaction to a feed message.
 */
internal class ReactAction(
    private val viewModel: ChatFeedViewModel,
    private val message: FeedMessage,
) : (String) -> Unit {
    /**
     * The emoji arrives at invoke time; the message is fixed at construction.
     */
    override fun invoke(emoji: String) {
        viewModel.reactToMessage(message.id, emoji)
    }
}
