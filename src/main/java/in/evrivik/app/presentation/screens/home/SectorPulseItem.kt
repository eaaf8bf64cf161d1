/*
 * Lazy-list item that draws the sector pulse card from the latest home UI state. It reads the
 * state value during composition, so sector updates make it recompose.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

// ── Sector Pulse ──────────────────────────────────────────────────────────────

internal class SectorPulseItem(
    private val uiState: State<HomeUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectorPulseCard(sectors = uiState.value.sectors)
    }
}
