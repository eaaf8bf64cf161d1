/*
 * Wraps the trading agent card as lazy-list item content, passing only the summary's tradingAgents
 * list.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FundSummary

internal fun TradingAgentItem(summary: FundSummary): @Composable LazyItemScope.() -> Unit = {
    TradingAgentCard(agents = summary.tradingAgents)
}
