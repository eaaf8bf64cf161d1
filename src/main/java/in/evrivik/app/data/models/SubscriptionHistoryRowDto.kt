/*
 * One subscription history record; every field is optional except the id.
 */
package `in`.evrivik.app.data.models

/**
 * amountPaise is an integer, timestamps stay unparsed strings, and a missing id becomes an empty
 * string.
 */
data class SubscriptionHistoryRowDto(
    val id: String = "",
    val plan: String? = null,
    val status: String? = null,
    val amountPaise: Int? = null,
    val currency: String? = null,
    val billingCycle: String? = null,
    val razorpayPaymentId: String? = null,
    val startedAt: String? = null,
    val expiresAt: String? = null,
    val createdAt: String? = null,
)
