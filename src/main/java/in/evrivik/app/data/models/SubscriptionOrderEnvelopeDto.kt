/*
 * Holds one optional SubscriptionOrderDto in data, null by default.
 */
package `in`.evrivik.app.data.models

data class SubscriptionOrderEnvelopeDto(val data: SubscriptionOrderDto? = null)
