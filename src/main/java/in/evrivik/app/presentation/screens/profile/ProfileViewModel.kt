package `in`.evrivik.app.presentation.screens.profile

import kotlin.ranges.coerceAtLeast

/**
 * Optimistic follow/unfollow: flip the button + adjust the count
 * immediately (never below zero) and mark `isBusy`.
 */
fun FollowUiState.optimisticToggle(): FollowUiState {
    val newFollowing = !isFollowing
    // A null count stays null. Otherwise it is clamped at zero: 0 followers plus an unfollow gives
    // -1, shown as 0.
    val newCount = followerCount?.let { (it + (if (newFollowing) 1 else -1)).coerceAtLeast(0) }
    // Clears any earlier error while the request is busy.
    return copy(isFollowing = newFollowing, followerCount = newCount, isBusy = true, errorMessage = null)
}

/**
 * Reconcile with the server response – server values win where present,
 * otherwise the current ones are kept.
 */
fun FollowUiState.reconcile(serverFollowing: Boolean?, serverCount: Int?): FollowUiState = copy(
    isFollowing   = serverFollowing  ?: isFollowing,
    followerCount = serverCount      ?: followerCount,
    isBusy        = false,
    errorMessage  = null,
)
