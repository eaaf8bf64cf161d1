/*
 * Renders the empty-list placeholder as a lazy item. It passes the current filter tab and error,
 * wires retry to reloading channels, and passes the create-fund navigation through.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class CommunityListEmptyItem(
    private val onNavigateCreateFund: () -> Unit,
    private val state: State<CommunityListViewModel.UiState>,
    private val viewModel: CommunityListViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the state once gives both fields from the same snapshot.
        val st = state.value
        EmptyDesksPlaceholder(
            st.filterTab,
            st.error,
            { viewModel.loadChannels() },
            onNavigateCreateFund
        )
    }
}
