/*
 * Immutable state of the Telegram screen: the current stage, connected bots and their channels,
 * text inputs, sets of channel IDs with a ping, verify, toggle or remove in progress, and a
 * message flagged as error or not. The getters recompute from the lists on every access.
 */
package `in`.evrivik.app.presentation.screens.telegram

data class TelegramUiState(
    val stage: TelegramStage = TelegramStage.LOADING,

    val bots: List<TelegramBot> = emptyList(),
    val channels: List<TelegramChannel> = emptyList(),

    val tokenInput: String = "",
    val connectingBot: Boolean = false,

    val channelInput: String = "",
    val selectedBotId: String? = null,
    val addingChannel: Boolean = false,

    val pingingChannelIds: Set<String> = emptySet(),
    val verifyingChannelIds: Set<String> = emptySet(),
    val togglingChannelIds: Set<String> = emptySet(),
    val removingChannelIds: Set<String> = emptySet(),

    val message: String? = null,
    val isError: Boolean = false,
) {
    val hasChannels: Boolean get() = channels.isNotEmpty()

    /** The bot matching [selectedBotId], or the first bot when none matches. */
    val selectedBot: TelegramBot?
        get() = bots.firstOrNull { it.id == selectedBotId } ?: bots.firstOrNull()

    /**
     * Returns a new list of channels whose botId matches, in their original order, or an empty
     * list when none match.
     */
    fun channelsFor(botId: String) = channels.filter { it.botId == botId }
}
