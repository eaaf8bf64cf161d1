/*
 * Wraps the current subscription under a data field that may be null.
 */
package `in`.evrivik.app.data.models

data class SubscriptionMeEnvelopeDto(
    val data: SubscriptionMeDto? = null,
)
