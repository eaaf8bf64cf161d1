/*
 * When invoked, renders NewsListFooter from the loading, error and has-more flags read from
 * state.value, with the view model's loadMore as the footer's callback. Because state is read at
 * composition time, each recomposition picks up the latest flags.
 */
package `in`.evrivik.app.presentation.screens.news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class LoadMoreFooter(
    private val state: State<NewsIntelUiState>,
    private val model: NewsIntelViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        NewsListFooter(
            state.value.isLoadingMore,
            state.value.errorMessage,
            state.value.hasMore,
            model::loadMore,
        )
}
