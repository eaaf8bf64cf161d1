/*
 * Telegram bot with its channels; id is required and every other field defaults to null.
 */
package `in`.evrivik.app.data.models

data class TelegramBotDto(
    val id: String,
    val botUsername: String? = null,
    val isValid: Boolean? = null,
    val lastValidatedAt: String? = null,
    val createdAt: String? = null,
    val channels: List<TelegramChannelDto>? = null
)
