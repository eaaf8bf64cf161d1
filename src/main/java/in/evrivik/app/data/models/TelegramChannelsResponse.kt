/*
 * Wraps a list of channels; the list defaults to null rather than to an empty list.
 */
package `in`.evrivik.app.data.models

data class TelegramChannelsResponse(
    val channels: List<TelegramChannelDto>? = null
)
