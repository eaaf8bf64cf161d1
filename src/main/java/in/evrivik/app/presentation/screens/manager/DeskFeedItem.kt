/*
 * Renders one lazy feed row: it takes the entry at the given index and shows a date separator
 * label or a broadcast card that reads the current funds from the UI state.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun DeskFeedItem(
    items: List<Pair<String, DeskFeedEntry>>,
    uiState: State<ManagerDeskUiState>,
    scope: LazyItemScope,
    index: Int,
) {
    // The pair's string part is discarded, and an index outside the list throws.
    val (_, entry) = items[index]
    when (entry) {
        is DeskFeedEntry.Separator -> DateSeparatorLabel(entry.label)
        is DeskFeedEntry.Message -> AdminBroadcastCard(
            message = entry.message,
            funds = uiState.value.funds,
        )
    }
}
