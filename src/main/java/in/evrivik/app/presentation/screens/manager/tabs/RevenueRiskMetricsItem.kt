/*
 * Lazy-list item that draws the revenue metrics inside a panel card. The metrics are fixed when
 * the item is built, and the item scope argument goes unused.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.screens.manager.RevenueMetrics

private class RevenueRiskMetricsItem(
    private val revenue: RevenueMetrics,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        PanelCard {
            RevenueRiskMetricsContent(revenue = revenue)
        }
    }
}
