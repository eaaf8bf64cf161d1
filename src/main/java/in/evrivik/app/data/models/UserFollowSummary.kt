/*
 * Holds a user's profile summary with follower and following counts and a follow time kept as
 * text.
 */
package `in`.evrivik.app.data.models

/**
 * Identity fields default to empty strings and all others to null, so it can be built without
 * arguments.
 */
data class UserFollowSummary(
    val id: String = "",
    val name: String = "",
    val handle: String = "",
    val avatarUrl: String? = null,
    val bio: String? = null,
    val role: String? = null,
    val tier: String? = null,
    val xpPoints: Int? = null,
    val badge: String? = null,
    val isVerified: Boolean? = null,
    val followerCount: Int? = null,
    val followingCount: Int? = null,
    val followedAt: String? = null
)
