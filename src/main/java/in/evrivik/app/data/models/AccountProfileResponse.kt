/*
 * Groups a profile's user, stats, activity and top funds; each field is nullable, defaulting to
 * null.
 */
package `in`.evrivik.app.data.models

data class AccountProfileResponse(
    val user: AccountProfileUser? = null,
    val stats: AccountProfileStats? = null,
    val recentActivity: List<ProfileActivityItem>? = null,
    val topFunds: List<ProfileTopFund>? = null,
    val cached: Boolean? = null
)
