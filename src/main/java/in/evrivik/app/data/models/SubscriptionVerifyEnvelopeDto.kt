/*
 * Wraps verification data with a success flag defaulting to false and an optional message.
 */
package `in`.evrivik.app.data.models

data class SubscriptionVerifyEnvelopeDto(
    val data: SubscriptionVerifyDto? = null,
    val success: Boolean = false,
    val message: String? = null,
)
