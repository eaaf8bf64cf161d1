/*
 * Lays out the Discover tab as one lazily scrolled list: the category chip row, a count label, and
 * one card per strategy. The list is drawn exactly as given, with no filtering here.
 * selectedCategory is passed straight to the chip row, so a tap there flows back to the caller's
 * state.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ── Discover results ──────────────────────────────────────────────────────────

@Composable
internal fun AlgoDiscoverResults(
    filtered: List<AlgoStrategy>,
    selectedCategory: MutableState<AlgoCategory>,
    onInspect: (AlgoStrategy) -> Unit,
    onDeploy: (AlgoStrategy) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(horizontal = 16.dp).padding(top = 16.dp)) {
        // The chips, label and cards share one LazyColumn so they scroll together, with no gap
        // added between items.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(0.dp)) {
            item {
                AlgoDiscoverCategoryRow(selectedCategory)
            }
            item {
                AlgoDiscoverCountLabel(filtered)
            }
            items(filtered) { strat ->
                AlgoDiscoverStrategyItem(
                    strategy = strat,
                    onInspect = onInspect,
                    onDeploy = onDeploy,
                )
            }
        }
    }
}
