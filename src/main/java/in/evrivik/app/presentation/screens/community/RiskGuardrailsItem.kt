package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FundSummary

/**
 * Lazy-list item content that draws the risk guardrails card for this summary.
 */
internal fun RiskGuardrailsItem(summary: FundSummary): @Composable LazyItemScope.() -> Unit = {
    Card7_RiskGuardrails(summary)
}
