package `in`.evrivik.app.presentation.screens.news

import `in`.evrivik.app.data.models.NewsFeedStory

data class NewsIntelUiState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val stories: List<NewsFeedStory> = emptyList(),
    val hasMore: Boolean = false,
    val errorMessage: String? = null,
    val isOffline: Boolean = false,
    val page: Int = 1,
) {
    /**
     * True only when nothing is shown yet. Reloading while stories are kept doesn't count.
     */
    val isInitialLoading: Boolean get() = isLoading && stories.isEmpty()
    /**
     * An error never shows as an empty feed.
     */
    val isEmpty: Boolean get() = !isLoading && errorMessage == null && stories.isEmpty()
}
