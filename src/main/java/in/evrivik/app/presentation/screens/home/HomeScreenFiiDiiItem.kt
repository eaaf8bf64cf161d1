/*
 * Passes the FII/DII flow list from the home UI state to the history card.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** FII/DII institutional flow card. */
@Composable
internal fun HomeScreenFiiDiiItem(uiState: State<HomeUiState>) {
    FiiDiiFlowHistoryCard(flows = uiState.value.fiiDiiFlows)
}
