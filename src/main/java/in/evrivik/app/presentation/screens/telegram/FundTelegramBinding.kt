package `in`.evrivik.app.presentation.screens.telegram

/**
 * A fund's link to a Telegram channel, with one sync flag per kind of post.
 */
data class FundTelegramBinding(
    val bindingId: String,
    val channelId: String?,
    val title: String?,
    val username: String?,
    val isActive: Boolean?,
    val channelIsSynced: Boolean?,
    /** Compared against "REMOVED", ignoring case. */
    val channelStatus: String?,

    val syncTrades: Boolean?,
    val syncComments: Boolean?,
    val syncNews: Boolean?,
    val syncClosingReport: Boolean?,
) {

    /** Active, synced, and the channel is not marked removed. */
    val isLive: Boolean get() = isActive == true && channelIsSynced == true && !channelStatus.equals("REMOVED", ignoreCase = true)

    /**
     * The chat's title, falling back to the handle, then to a dash.
     */
    val displayName: String
        get() = title?.takeIf { it.isNotBlank() }
            ?: username?.takeIf { it.isNotBlank() }?.let { "@${it.removePrefix("@")}" }
            ?: "—"

    /** The username as a single-"@" handle, or null when it is blank. */
    val handleLabel: String?
        get() = username?.takeIf { it.isNotBlank() }?.let { "@${it.removePrefix("@")}" }
}
