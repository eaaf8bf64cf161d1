/*
 * Carries a success flag that defaults to null, so callers must handle null as a case separate
 * from false.
 */
package `in`.evrivik.app.data.models

data class TelegramSuccessResponse(
    val success: Boolean? = null
)
