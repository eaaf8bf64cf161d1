/*
 * Holds a bot record; every field except the id may be null.
 */
package `in`.evrivik.app.presentation.screens.telegram

data class TelegramBot(
    val id: String,
    val username: String?,
    val isValid: Boolean?,
    val lastValidatedAt: String?,
)
