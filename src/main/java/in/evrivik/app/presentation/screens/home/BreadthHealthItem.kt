/*
 * Fills one lazy list slot with the market breadth health card, reading both breadth and the VIX
 * figures from the shared home UI state on each composition.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Breadth health + VIX snapshot. */
class BreadthHealthItem(private val uiState: State<HomeUiState>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Takes the first strip row whose label contains VIX in any letter case; with no match,
        // both VIX values reach the card as null.
        val vixRow = uiState.value.marketStrip.firstOrNull { it.label.contains("VIX", ignoreCase = true) }
        MarketBreadthHealthCard(
            breadth = uiState.value.breadth,
            vixLtp = vixRow?.close,
            vixChgPct = vixRow?.changePct,
        )
    }
}
