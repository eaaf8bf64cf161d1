package `in`.evrivik.app.presentation.screens.news

import `in`.evrivik.app.data.models.NewsFeedStory

data class NewsIntelUiState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val stories: List<NewsFeedStory> = emptyList(),
    val hasMore: Boolean = false,
    val errorMessage: String? = null,
    val isNetworkError: Boolean = false,
    val page: Int = 1,
    /** Wall-clock millis of the last successful first-page load; null before one. */
    val lastUpdated: Long? = null,
) {
    /** Age label of the newest story shown. */
    val dataAsOf: String? get() = stories.firstOrNull()?.timeAgo
    /** A failed next page: stories stay on screen while the error stands. */
    val loadMoreError: String? get() = errorMessage?.takeIf { stories.isNotEmpty() }
    /**
     * True only when nothing is shown yet. Reloading while stories are kept doesn't count.
     */
    val isInitialLoading: Boolean get() = isLoading && stories.isEmpty()
    /**
     * An error never shows as an empty feed.
     */
    val isEmpty: Boolean get() = !isLoading && errorMessage == null && stories.isEmpty()
}
