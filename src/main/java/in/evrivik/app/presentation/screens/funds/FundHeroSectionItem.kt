package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund

import kotlin.jvm.functions.Function3

// --- Hero Section ---
internal class FundHeroSectionItem(
    private val fund: StrategyFund?,
    private val viewModel: FundDetailViewModel,
    private val isFollowing: androidx.compose.runtime.MutableState<Boolean>,
    private val onNavigateFollowWarning: (String, String, String) -> Unit
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 81) != 16 || !composer.skipping) {
            // A null fund still renders, using fallbackFund built from the view model's fundId.
            val displayFund = fund ?: fallbackFund(viewModel.fundId)
            val followingState = isFollowing.value
            // Tapping while following unfollows at once. Otherwise it opens the follow warning
            // with id, name and emoji, and each falls back when fund is null.
            FundHeroSection(
                fund = displayFund,
                isFollowing = followingState,
                onFollowToggle = {
                    if (isFollowing.value) {
                        viewModel.followUnfollowFund()
                    } else {
                        onNavigateFollowWarning(fund?.id ?: viewModel.fundId, fund?.name ?: "Model Desk", fund?.emoji ?: "\uD83D\uDCC8")
                    }
                },
                composer, 8
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
