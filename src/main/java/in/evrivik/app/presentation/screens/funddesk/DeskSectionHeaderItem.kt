/*
 * Shows the "Running studies" header with the openCount taken from the screen state.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.DeskSectionHeaderItem(state: State<FundDeskUiState>) {
    // Reading state.value here ties this read to this item's recomposition.
    DeskSectionHeader("Running studies", state.value.openCount)
}
