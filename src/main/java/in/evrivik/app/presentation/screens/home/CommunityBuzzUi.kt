/*
 * Immutable holder for one post preview; timeAgo arrives as ready text, and userAvatarUrl may be
 * null.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.presentation.components.AvatarRole

data class CommunityBuzzUi(
    val id: String,
    val userHandle: String,
    val userAvatarUrl: String?,
    val role: AvatarRole,
    val channelName: String,
    val preview: String,
    val timeAgo: String,
)
