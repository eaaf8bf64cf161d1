/*
 * Fills one lazy list slot with the sector rotation card, passing the sectors from the home UI
 * state straight through.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Sector rotation card. */
class SectorRotationItem(private val uiState: State<HomeUiState>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        MarketSectorRotationCard(uiState.value.sectors)
    }
}
