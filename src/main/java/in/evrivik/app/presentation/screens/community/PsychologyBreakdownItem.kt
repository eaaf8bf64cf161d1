/*
 * Returns the content lambda for a lazy-list item that renders the psychology breakdown card,
 * passing it the summary's breakdown and message mix.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FundSummary

internal fun PsychologyBreakdownItem(summary: FundSummary): @Composable LazyItemScope.() -> Unit = {
    PsychologyBreakdownCard(
        breakdown = summary.psychologyBreakdown,
        messageMix = summary.messageMix
    )
}
