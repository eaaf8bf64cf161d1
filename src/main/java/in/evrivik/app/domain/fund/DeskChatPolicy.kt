package `in`.evrivik.app.domain.fund

/**
 * Whether the viewer may send on a desk's chat, and why not when blocked.
 */
data class DeskChatPolicy(
    val canSend: Boolean,
    val reason: String?,
    /** True when the viewer sends into a private thread visible only to the manager and themselves. */
    val isPrivateToManager: Boolean = false,
) {
    companion object {
        const val PAUSED_REASON = "Chat is paused by the desk manager"
        const val PRIVATE_PLACEHOLDER = "Message the manager privately…"
    }
}

/**
 * The manager can always speak. For everyone else: OFF locks the composer,
 * PRIVATE lets them send privately to the manager, and PUBLIC keeps it open.
 */
fun deskChatPolicy(isOwner: Boolean, chatMode: String): DeskChatPolicy {
    // The owner check runs before mode parsing, so even OFF never blocks the manager.
    if (isOwner) return DeskChatPolicy(canSend = true, reason = null)
    // Unknown or lowercase modes are normalised here, so anything unrecognised reaches the else
    // branch as PUBLIC.
    return when (DeskChatMode.parse(chatMode)) {
        DeskChatMode.OFF ->
            DeskChatPolicy(canSend = false, reason = DeskChatPolicy.PAUSED_REASON)

        // Sending stays enabled; only isPrivateToManager tells this apart from PUBLIC.
        DeskChatMode.PRIVATE -> DeskChatPolicy(
            canSend = true,
            reason = null,
            isPrivateToManager = true,
        )

        else -> DeskChatPolicy(canSend = true, reason = null)
    }
}

/** Boolean overload: enabled maps to PUBLIC, disabled to OFF. */
fun deskChatPolicy(isOwner: Boolean, chatEnabledForFollowers: Boolean): DeskChatPolicy =
    deskChatPolicy(isOwner, if (chatEnabledForFollowers) DeskChatMode.PUBLIC else DeskChatMode.OFF)
