/*
 * Holds a channel record that may point to a bot; isRemoved is false when status is null, since
 * only "REMOVED" in any case matches.
 */
package `in`.evrivik.app.presentation.screens.telegram

data class TelegramChannel(
    val id: String,
    val botId: String?,
    val title: String?,
    val username: String?,
    val telegramChatId: String?,
    val isSynced: Boolean?,
    val status: String?,
) {
    /**
     * The status reads "REMOVED", ignoring case.
     */
    val isRemoved: Boolean get() = status.equals("REMOVED", ignoreCase = true)
}
