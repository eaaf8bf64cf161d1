package `in`.evrivik.app.presentation.screens.profile

// ─── UI State ─────────────────────────────────────────────────────────────────

data class FollowUiState(
    val handle: String = "",
    val isFollowing: Boolean = false,
    val followerCount: Int? = null,
    val followingCount: Int? = null,
    val isPending: Boolean = false,
    val error: String? = null,
)
