/*
 * Subscription verification result; every field is a nullable string that defaults to null.
 */
package `in`.evrivik.app.data.models

data class SubscriptionVerifyDto(
    val id: String? = null,
    val plan: String? = null,
    val status: String? = null,
    val expiresAt: String? = null,
    val tier: String? = null,
)
