/*
 * Order details for a subscription payment, with every field defaulting to null.
 */
package `in`.evrivik.app.data.models

/**
 * Callers must null-check each value before using it.
 */
data class SubscriptionOrderDto(
    val subscriptionId: String? = null,
    val orderId: String? = null,
    val amount: Int? = null,
    val currency: String? = null,
    val keyId: String? = null,
    val plan: String? = null,
    val billingCycle: String? = null,
)
