/*
 * A lazy list item that builds the library filter bar from the current UI state. Each change to
 * the search, category or status is passed back to the view model through a small callback object.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class LibraryFiltersItem(
    private val viewModel: ScreenerViewModel,
    private val counts: Map<String, Int>,
    private val state: State<ScreenerUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        LibraryFilters(
            state.value.search,
            SetSearchReference(viewModel),
            state.value.presets.map { it.category }.distinct(),
            state.value.category,
            SelectCategoryReference(viewModel),
            state.value.statusFilter,
            SelectStatusReference(viewModel),
            counts,
        )
    }
}
