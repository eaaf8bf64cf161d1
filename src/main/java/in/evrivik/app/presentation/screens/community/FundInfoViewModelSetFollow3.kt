/*
 * Sends a follow or unfollow request for the current fund from the view model's scope, then
 * settles the shared state. On failure, isFollowing and followersCount go back to the values in
 * previous, the in-flight flag clears and an error is set. On success, only the flag and error
 * clear.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.lifecycle.viewModelScope
import `in`.evrivik.app.data.models.FundSummary
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private fun FundInfoViewModel.setFollow3(
    follow: Boolean,
    allocation: Double,
    autoMirror: Boolean,
    maxRiskPct: Int,
    previous: FundSummary,
) {
    viewModelScope.launch {
        val result = if (follow) {
            // allocation, autoMirror and maxRiskPct are used only when following; unfollowing
            // sends just fundId.
            repository.followFund(fundId, allocation, autoMirror, maxRiskPct)
        } else {
            repository.unfollowFund(fundId)
        }
        // On failure, roll the optimistic follow state back to the previous summary
        result.exceptionOrNull()?.let { e ->
            _state.update {
                // Other summary fields keep their current values. A null exception message falls
                // back to text chosen by follow.
                it.copy(
                    summary = it.summary.copy(
                        isFollowing = previous.isFollowing,
                        followersCount = previous.followersCount,
                    ),
                    isFollowMutationInFlight = false,
                    error = e.message ?: if (follow) "Could not follow" else "Could not unfollow",
                )
            }
        }
        result.onSuccess {
            _state.update { it.copy(isFollowMutationInFlight = false, error = null) }
        }
    }
}
