package `in`.evrivik.app.data.models

/**
 * A compact preview of the message this message is replying to.
 */
data class ReplyTarget(
    val id: String = "",
    val kind: MessageType = MessageType.TEXT,
    /** The raw message type string. */
    val rawKind: String? = null,
    val authorName: String? = null,
    /** Short one-line description. */
    val preview: String = "",
    val isDeleted: Boolean = false,
    /** The original's image. */
    val imageUrl: String? = null,
    /** Trade-idea detail of the original. */
    val idea: ReplyTargetIdea? = null,
    /** The original poll. */
    val poll: ReplyTargetPoll? = null,
    /** The original news article. */
    val news: ReplyTargetNews? = null
)
