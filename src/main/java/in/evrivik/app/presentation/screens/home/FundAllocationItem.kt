/*
 * Fills one lazy list slot with the fund allocation summary card, which takes no UI state and
 * whose view all action navigates to the Discover route.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.navigation.Screen

/** Fund allocation summary. */
class FundAllocationItem(private val onNavigate: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        FundAllocationSummaryCard(
            onViewAll = { onNavigate(Screen.Discover.route) },
        )
    }
}
