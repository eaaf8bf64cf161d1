/*
 * Carries a verification outcome and an optional reason, both nullable and defaulting to null.
 */
package `in`.evrivik.app.data.models

data class TelegramVerifyResponse(
    val verified: Boolean? = null,
    val reason: String? = null
)
