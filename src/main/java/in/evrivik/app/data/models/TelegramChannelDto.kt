/*
 * Describes one channel with its sync state, its status and an optional nested bot reference;
 * every field except id defaults to null.
 */
package `in`.evrivik.app.data.models

data class TelegramChannelDto(
    val id: String,
    val channelTitle: String? = null,
    val channelUsername: String? = null,
    val telegramChannelId: String? = null,
    val isSynced: Boolean? = null,
    val status: String? = null,
    val bot: TelegramBotRefDto? = null
)
