/*
 * Describes a subscription plan; each field has a default: empty strings, zero amountPaise, or
 * null.
 */
package `in`.evrivik.app.data.models

data class SubscriptionPlanDto(
    val id: String = "",
    val name: String = "",
    val tagline: String = "",
    val amountPaise: Int = 0,
    val billingCycle: String? = null,
    val badge: String? = null,
    val tier: String? = null,
    val features: List<SubscriptionFeatureDto>? = null,
)
