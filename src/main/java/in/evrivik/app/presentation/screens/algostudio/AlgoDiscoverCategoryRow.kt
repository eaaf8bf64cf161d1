/*
 * Shows one chip per AlgoCategory in a horizontal scrolling row, and a tap writes that category
 * into the shared MutableState so whoever owns it recomposes with the new filter.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

// ── Discover category row ─────────────────────────────────────────────────────

@Composable
internal fun AlgoDiscoverCategoryRow(selectedCategory: MutableState<AlgoCategory>) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Chips follow the enum's declaration order, and the when below has no else branch, so a
        // new constant will not compile until it gets a label.
        items(AlgoCategory.values()) { cat ->
            AlgoDiscoverCategoryChip(
                label = when (cat) {
                    AlgoCategory.ALL -> "All Engines"
                    AlgoCategory.TREND_FOLLOWING -> "Trend"
                    AlgoCategory.MEAN_REVERSION -> "Reversion"
                    AlgoCategory.BREAKOUT -> "Breakout"
                    AlgoCategory.SCALPING -> "Scalping"
                    AlgoCategory.OPTIONS -> "Options"
                },
                selected = selectedCategory.value == cat,
                onSelect = { selectedCategory.value = cat },
            )
        }
    }
}
