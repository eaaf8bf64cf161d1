/*
 * Describes a channel that was just added; only id is required, and every other field defaults to
 * null and uses snake_case names.
 */
package `in`.evrivik.app.data.models

data class TelegramChannelAddedResponse(
    val id: String,
    val channel_title: String? = null,
    val channel_username: String? = null,
    val telegram_channel_id: String? = null,
    val bot_username: String? = null,
    val status: String? = null
)
