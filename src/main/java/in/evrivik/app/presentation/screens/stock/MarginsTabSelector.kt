/*
 * Draws a strip of margins sub-tabs in a lazy list item and reports taps as sub-tab values.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// ── MARGINS SUB-TABS ─────────────────────────────────────────────────────────

internal class MarginsTabSelector(
    private val uiState: StockDetailUiState,
    private val onSubSelect: (MarginsSubTab) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Labels, selection and taps all follow the enum's declaration order, so strip index 1
        // maps to entries[1] both ways.
        SubTabStrip(
            labels = MarginsSubTab.entries.map { it.label },
            selectedIdx = uiState.marginsSub.ordinal,
            onSelect = { onSubSelect(MarginsSubTab.entries[it]) },
        )
    }
}
