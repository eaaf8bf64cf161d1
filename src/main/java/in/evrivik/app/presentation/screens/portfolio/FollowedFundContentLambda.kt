/*
 * Renders the SubscribedFundItem at an index as a SubscribedFundCard, with no click callback and
 * no remembered state.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.runtime.Composable

private class FollowedFundContentLambda(
    private val items: List<SubscribedFundItem>,
) {
    @Composable
    operator fun invoke(p1: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The LazyItemScope goes unused.
        SubscribedFundCard(items[index])
    }
}
