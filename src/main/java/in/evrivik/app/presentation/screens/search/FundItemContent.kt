/*
 * Draws the fund result row at a given list index, with a click action built from the navigation
 * callback and that fund.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.StrategyFund

class FundItemContent(
    private val items: List<StrategyFund>,
    private val onNavigateFund: (StrategyFund) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val fund = items[index]
        FundResultRow(fund = fund, onClick = FundClickAction(onNavigateFund, fund))
    }
}
