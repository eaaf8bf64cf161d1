/*
 * Holds a bot reference by its id; the username and validity flag may be absent and default to
 * null.
 */
package `in`.evrivik.app.data.models

data class TelegramBotRefDto(
    val id: String,
    val botUsername: String? = null,
    val isValid: Boolean? = null
)
