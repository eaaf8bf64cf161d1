/*
 * Runs a paged news feed: it loads page one when created, adds later pages on request, and
 * publishes each change as a new immutable snapshot through a StateFlow. loadNews clears the
 * repository cache, cancels any page fetch still running and replaces the list. loadMore asks for
 * the next page and adds only stories whose ids are not already shown. describe turns each failure
 * into a message, and IOExceptions also set isNetworkError. After a page fails, loadMore stays
 * stopped until retryLoadMore re-enables it or loadNews reloads.
 */
package `in`.evrivik.app.presentation.screens.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.repository.NewsFeedHttpException
import `in`.evrivik.app.data.repository.NewsRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewsIntelViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; every update copies the current value, so fields not named
     * in the copy carry over unchanged.
     */
    private val _uiState = MutableStateFlow(NewsIntelUiState())
    val uiState: StateFlow<NewsIntelUiState> = _uiState.asStateFlow()

    /**
     * Holds the latest page fetch so that loadNews can cancel it. A cancelled fetch stops at
     * ensureActive before it touches state.
     */
    private var loadMoreJob: Job? = null

    init {
        // Starts the first load as soon as the ViewModel is built, so observers see isLoading
        // right away.
        loadNews()
    }

    fun loadNews() {
        // Ignores a refresh while one is running, but does not wait for a page fetch; that fetch
        // is cancelled below instead.
        if (_uiState.value.isLoading) return
        // Explicit refresh: drop the cached feed before reloading.
        newsRepository.invalidateFeedCache()
        // Cancels the page fetch so an older page cannot be added onto the refreshed list.
        loadMoreJob?.cancel()
        // Also resets isLoadingMore, because the cancelled fetch will never clear it.
        _uiState.value = _uiState.value.copy(isLoading = true, isLoadingMore = false, errorMessage = null, isNetworkError = false)
        viewModelScope.launch {
            newsRepository.getFeed(page = 1)
                .onSuccess { feed ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        stories = feed.stories,
                        hasMore = feed.hasMore,
                        // Start from a clean slate: an earlier error must not
                        // block loadMore on the fresh list.
                        errorMessage = null,
                        isNetworkError = false,
                        page = 1,
                        lastUpdated = System.currentTimeMillis(),
                    )
                }
                .onFailure { e ->
                    // Show an empty list behind the error banner.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        stories = emptyList(),
                        hasMore = false,
                        errorMessage = describe(e),
                        isNetworkError = e is IOException,
                    )
                }
        }
    }

    fun loadMore() {
        val s = _uiState.value
        // Pages only when no load of either kind is running and the last result reported more
        // pages.
        if (s.isLoading || s.isLoadingMore || !s.hasMore) return
        // A shown error blocks paging even if hasMore is still true.
        if (s.errorMessage != null) return
        _uiState.value = s.copy(isLoadingMore = true)

        loadMoreJob = viewModelScope.launch {
            // Uses the page number read at launch, so with page 2 loaded this asks for page 3.
            newsRepository.getFeed(page = s.page + 1)
                .onSuccess { feed ->
                    ensureActive()
                    // Drop stories already loaded (and repeats within the page) by id, then append.
                    val current = _uiState.value.stories
                    val existing = current.mapTo(HashSet()) { it.id }
                    // HashSet.add returns false for an id already present, so this removes both
                    // stories already loaded and repeats within the page: with ids {1,2} loaded,
                    // incoming [2,3,3] adds only [3].
                    val incoming = feed.stories.filter { existing.add(it.id) }
                    _uiState.value = _uiState.value.copy(
                        isLoadingMore = false,
                        stories = current + incoming,
                        hasMore = feed.hasMore,
                        page = _uiState.value.page + 1,
                    )
                }
                .onFailure { e ->
                    ensureActive()
                    // Mark the feed as ended so loadMore stops re-firing.
                    _uiState.value = _uiState.value.copy(
                        isLoadingMore = false,
                        hasMore = false,
                        errorMessage = describe(e),
                        isNetworkError = e is IOException,
                    )
                }
        }
    }

    /** Asks again for the page that failed: clears its error and lets loadMore run. */
    fun retryLoadMore() {
        // Sets hasMore back to true, because a failed page set it to false and loadMore would
        // otherwise return at once.
        _uiState.value = _uiState.value.copy(errorMessage = null, isNetworkError = false, hasMore = true)
        loadMore()
    }

    fun dismissError() {
        // Leaves hasMore as it is, so after a failed page, dismissing the banner does not restart
        // paging.
        _uiState.value = _uiState.value.copy(errorMessage = null, isNetworkError = false)
    }

    /**
     * Checks HTTP status first, then connection errors, then the error's own message if it is not
     * blank. For example, 503 falls in the server range, while 404 gives "Couldn't load news (HTTP
     * 404)."
     */
    private fun describe(error: Throwable): String = when (error) {
        is NewsFeedHttpException -> when (error.code) {
            0 -> "The server sent an empty response. Try again in a moment."
            401, 403 -> "Your session has expired. Sign in again to read the news."
            429 -> "Too many requests right now. Try again shortly."
            in 500..599 -> "The server couldn't load the news right now. Please try again shortly."
            else -> "Couldn't load news (HTTP ${error.code})."
        }
        is IOException -> "Couldn't reach the server. Check your connection and try again."
        else -> error.message?.takeIf { it.isNotBlank() } ?: "Couldn't load news. Please try again."
    }
}
