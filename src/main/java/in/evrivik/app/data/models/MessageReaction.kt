package `in`.evrivik.app.data.models

/** Per-emoji reaction aggregate. */
data class MessageReaction(
    val emoji: String = "",
    val count: Int = 0,
    val hasReacted: Boolean = false,
)
