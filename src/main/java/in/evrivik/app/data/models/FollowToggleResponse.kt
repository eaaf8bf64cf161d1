/*
 * Carries the result of a follow toggle; every field is nullable and defaults to null, so absent
 * values read as null rather than false or zero.
 */
package `in`.evrivik.app.data.models

data class FollowToggleResponse(
    val success: Boolean? = null,
    val following: Boolean? = null,
    val alreadyFollowing: Boolean? = null,
    val targetId: String? = null,
    val followerCount: Int? = null
)
