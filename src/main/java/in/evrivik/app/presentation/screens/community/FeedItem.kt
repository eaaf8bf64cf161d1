package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

/** A feed entry: either a message or a separator. */
internal sealed class FeedItem {
    data class Message(val msg: FeedMessage) : FeedItem()
    /**
     * A separator holds only its label text, no message.
     */
    data class Separator(val label: String) : FeedItem()
}
