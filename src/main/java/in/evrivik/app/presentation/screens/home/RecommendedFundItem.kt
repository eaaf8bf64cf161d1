/*
 * Renders the recommended fund at an index as a card wired to its own click action.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class RecommendedFundItem(
    private val items: List<RecommendedFundUi>,
    private val onFundClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val fund = items[index]
        // remember reuses the click action across recompositions until onFundClick or fund
        // changes.
        RecommendedFundCard(fund, remember(onFundClick, fund) { RecommendedFundClickAction(onFundClick, fund) })
    }
}
