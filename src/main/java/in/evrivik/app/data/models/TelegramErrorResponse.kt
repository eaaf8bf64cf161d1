/*
 * Carries an error message and a separate Telegram error text; both are optional and default to
 * null.
 */
package `in`.evrivik.app.data.models

data class TelegramErrorResponse(
    val error: String? = null,
    val telegram_error: String? = null
)
