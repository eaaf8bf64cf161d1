package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.StrategyFund

// --- Hero Section ---
internal class FundHeroSectionItem(
    private val fund: StrategyFund?,
    private val viewModel: FundDetailViewModel,
    private val isFollowing: MutableState<Boolean>,
    private val onNavigateFollowWarning: (String, String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null fund (not loaded, or the load failed) renders nothing.
        val displayFund = fund ?: return
        val followingState = isFollowing.value
        // Tapping while following unfollows at once. Otherwise it opens the follow warning
        // with id, name and emoji.
        FundHeroSection(
            fund = displayFund,
            isFollowing = followingState,
            onFollowToggle = {
                if (isFollowing.value) {
                    viewModel.followUnfollowFund()
                } else {
                    onNavigateFollowWarning(displayFund.id, displayFund.name, displayFund.emoji)
                }
            },
        )
    }
}
