/*
 * Holds a user profile whose fields all default to null, so any subset can be filled in; two
 * derived properties pick a non-null handle and name from alternate fields.
 */
package `in`.evrivik.app.data.models

data class AccountProfileUser(
    val id: String? = null,
    val handle: String? = null,
    val username: String? = null,
    val name: String? = null,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val bio: String? = null,
    val role: String? = null,
    val tier: String? = null,
    val isPro: Boolean? = null,
    val isVerified: Boolean? = null,
    val xpPoints: Int? = null,
    val leaderboardRank: Int? = null,
    val badge: String? = null,
    val experienceLevel: String? = null,
    val tradingStyles: List<String>? = null,
    val marketSegments: List<String>? = null,
    val createdAt: String? = null,
    val email: String? = null,
    val isFollowing: Boolean? = null
) {
    /**
     * Prefers handle over username; if both are null the result is an empty string, never null.
     */
    val resolvedHandle: String
        get() = handle ?: username ?: ""

    /**
     * Uses the same order: name, then displayName, then an empty string.
     */
    val resolvedName: String
        get() = name ?: displayName ?: ""
}
