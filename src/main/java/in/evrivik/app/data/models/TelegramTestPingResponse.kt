/*
 * Reports a test ping's success and, when one is present, the id of the resulting message.
 */
package `in`.evrivik.app.data.models

data class TelegramTestPingResponse(
    val success: Boolean? = null,
    val message_id: Int? = null
)
