/*
 * Wraps a list of bots; the list defaults to null, which callers must handle separately from an
 * empty list.
 */
package `in`.evrivik.app.data.models

data class TelegramBotsResponse(
    val bots: List<TelegramBotDto>? = null
)
