/*
 * Sends the follow request with a fixed confirmedCapital of 10,000, or the unfollow request. If
 * the call throws, it puts the pre-toggle fund back into topExperts. A returned response is not
 * inspected.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.StrategyFund

suspend fun HomeViewModel.runToggleFollow(newFollowing: Boolean, fundId: String, fund: StrategyFund) {
    val result = runCatching {
        if (newFollowing) {
            fundService.followFund(fundId, mapOf("confirmedCapital" to 10_000))
        } else {
            fundService.unfollowFund(fundId)
        }
    }
    // Restore the previous fund state when the request fails.
    if (result.exceptionOrNull() != null) {
        _uiState.value = _uiState.value.copy(topExperts = _uiState.value.topExperts.map { f ->
            if (f.id == fundId) fund else f
        })
    }
}
