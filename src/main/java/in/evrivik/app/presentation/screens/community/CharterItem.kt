/*
 * Returns the content lambda for a lazy-list item that renders the summary's charter card.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FundSummary

internal fun CharterItem(summary: FundSummary): @Composable LazyItemScope.() -> Unit = {
    FundCharterCard(summary.charter)
}
