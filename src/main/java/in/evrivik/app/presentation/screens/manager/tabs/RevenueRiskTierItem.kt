/*
 * Draws one tier card per lazy-list row, taking the tier at the given index from the held list; an
 * index beyond the list throws.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.screens.manager.BroadcastTier

internal class RevenueRiskTierItem(
    private val items: List<BroadcastTier>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int): Unit {
        TierCard(tier = items.get(index))
        return Unit
    }
}
