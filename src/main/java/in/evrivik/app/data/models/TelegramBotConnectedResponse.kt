/*
 * Connected Telegram bot reply; id is required, other fields default to null.
 */
package `in`.evrivik.app.data.models

data class TelegramBotConnectedResponse(
    val id: String,
    val bot_username: String? = null,
    val is_valid: Boolean? = null
)
