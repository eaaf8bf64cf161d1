package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.runtime.Composable

private class FollowedFundContentLambda(
    private val items: List<SubscribedFundItem>,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // Every card gets the same FundDeskCardClick handler, and the LazyItemScope goes unused.
        FundDeskCard(items[index], FundDeskCardClick)
    }
}
