/*
 * Hands the whole current screen state to the vitals strip; reading state.value here ties
 * recomposition to this item.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.DeskVitalsStripItem(state: State<FundDeskUiState>) {
    DeskVitalsStrip(state.value)
}
