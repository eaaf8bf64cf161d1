/*
 * Wraps the equity curve card as lazy-list item content for one fund summary.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FundSummary

internal fun EquityCurveItem(summary: FundSummary): @Composable LazyItemScope.() -> Unit = {
    Card5_EquityCurve(summary)
}
