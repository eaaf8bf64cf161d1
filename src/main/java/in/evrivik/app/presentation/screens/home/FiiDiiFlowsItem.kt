/*
 * Fills one lazy list slot with the institutional flow card, passing the FII and DII flows from
 * the home UI state straight through.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** FII / DII flow cards. */
class FiiDiiFlowsItem(private val uiState: State<HomeUiState>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        MarketInstitutionalCard(uiState.value.fiiDiiFlows)
    }
}
