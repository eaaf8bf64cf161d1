/*
 * Renders the strategy fund at an index as a HomeFundCard with open and follow callbacks.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.StrategyFund

class TopFundItem(
    private val items: List<StrategyFund>,
    private val onFollowClick: (String) -> Unit,
    private val onFundClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val fund = items[index]
        // The click action is rebuilt on every call rather than remembered, and onFollowClick is
        // passed through as is.
        HomeFundCard(
            fund,
            TopFundClickAction(onFundClick, fund),
            onFollowClick
        )
    }
}
