/*
 * Renders one filter chip for the label at a list position, with a count of matching notifications
 * and a click that selects that filter.
 */
package `in`.evrivik.app.presentation.screens.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class FilterChipItem(
    val items: List<String>,
    val state: State<NotificationsUiState>,
    val viewModel: NotificationsViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val s = items[index]
        // The label All counts every notification; any other label counts those whose type
        // categoryOf maps to that label.
        FilterChip(
            label = s,
            count = if (s == "All") state.value.notifications.size else state.value.notifications.count { categoryOf(it.type) == s },
            selected = state.value.selectedFilter == s,
            onClick = { viewModel.setFilter(s) }
        )
    }
}
