package `in`.evrivik.app.presentation.screens.manager

/**
 * One follower message (inbox or comment), shared across the manager screens.
 */
data class InboundMessage(
    val id: String,
    val senderName: String,
    val handle: String,
    val tier: FollowerTier,
    val fundName: String,
    val message: String,
    val timeLabel: String,
    val isAnswered: Boolean = false,
    val isPinned: Boolean = false
)
