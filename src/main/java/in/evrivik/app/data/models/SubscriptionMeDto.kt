/*
 * Current subscription state, where every value except autoRenew may be null.
 */
package `in`.evrivik.app.data.models

/**
 * autoRenew falls back to false when not supplied.
 */
data class SubscriptionMeDto(
    val tier: String? = null,
    val plan: String? = null,
    val status: String? = null,
    val expiresAt: String? = null,
    val startedAt: String? = null,
    val billingCycle: String? = null,
    val autoRenew: Boolean = false,
)
