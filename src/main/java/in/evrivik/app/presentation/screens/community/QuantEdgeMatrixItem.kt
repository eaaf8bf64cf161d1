package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FundSummary

/**
 * Lazy-list item content that draws the quant edge matrix card for this summary.
 */
internal fun QuantEdgeMatrixItem(summary: FundSummary): @Composable LazyItemScope.() -> Unit = {
    Card6_QuantEdgeMatrix(summary)
}
