/*
 * Holds the trending feed as state flows and pages it from TrendingRepository with a string
 * cursor. refresh fetches the first page and replaces the list, and loadMore appends the page
 * named by nextCursor. Both share the loading flags, hasMore, nextCursor and error. refresh
 * cancels a page load in flight, and loadMore will not start while either load runs or when no
 * next page is known. This keeps a stale page from landing on a fresh list.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.repository.TrendingRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Cursor-paged trending feed from [TrendingRepository]: first page on entry, next pages on scroll. */
@HiltViewModel
class TrendingFeedViewModel @Inject constructor(
    private val trendingRepository: TrendingRepository,
) : ViewModel() {

    private val _posts = MutableStateFlow<List<TrendingPostUi>>(emptyList())
    val posts: StateFlow<List<TrendingPostUi>> = _posts.asStateFlow()

    /** Clock time of the last successful first-page load, "—" before one. */
    private val _lastUpdated = MutableStateFlow("—")
    val lastUpdated: StateFlow<String> = _lastUpdated.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _hasMore = MutableStateFlow(false)
    val hasMore: StateFlow<Boolean> = _hasMore.asStateFlow()

    /**
     * Cursor for the next page: null before the first load and after the last page, and then
     * loadMore returns at once.
     */
    private var nextCursor: String? = null

    /**
     * Kept so refresh can cancel a page load that belongs to the list it is about to replace.
     */
    private var loadMoreJob: Job? = null

    /**
     * The first page is requested as soon as the view model is created.
     */
    init { refresh() }

    /** Reloads the first page; the loaded posts stay until it answers. */
    fun refresh() {
        // A refresh while one is running is ignored, not queued.
        if (_isLoading.value) return
        // A next-page load still in flight belongs to the old list, so it is dropped.
        loadMoreJob?.cancel()
        _isLoadingMore.value = false
        _isLoading.value = true; _error.value = null
        viewModelScope.launch {
            trendingRepository.getTrending(cursor = null)
                .onSuccess { page ->
                    _posts.value = page.data.orEmpty().map { it.toUi() }
                    nextCursor = page.nextCursor
                    // Paging continues only when the server says so and sends a cursor; hasMore
                    // true with a null cursor ends paging.
                    _hasMore.value = page.hasMore && page.nextCursor != null
                    // The time is formatted as HH:mm from the device clock; Locale.US keeps the
                    // digits ASCII whatever the device locale.
                    _lastUpdated.value = SimpleDateFormat("HH:mm", Locale.US).format(Date())
                }
                .onFailure { _error.value = it.message ?: "Couldn't load the trending feed." }
            // This runs after both success and failure, so the flag always clears once the request
            // returns.
            _isLoading.value = false
        }
    }

    /** Appends the next page; posts already shown are not repeated. */
    fun loadMore() {
        // Without a cursor there is nothing to ask for, so this returns before the flag checks.
        val cursor = nextCursor ?: return
        if (_isLoading.value || _isLoadingMore.value || !_hasMore.value) return
        _isLoadingMore.value = true
        loadMoreJob = viewModelScope.launch {
            trendingRepository.getTrending(cursor = cursor)
                .onSuccess { page ->
                    ensureActive()
                    // seen starts with the ids on screen, and add returns false for repeats. So
                    // with ids 1 to 5 shown, a page of 4, 5, 5, 6 appends only 6.
                    val seen = _posts.value.mapTo(HashSet()) { it.id }
                    _posts.value = _posts.value + page.data.orEmpty().map { it.toUi() }.filter { seen.add(it.id) }
                    nextCursor = page.nextCursor
                    _hasMore.value = page.hasMore && page.nextCursor != null
                }
                .onFailure { ensureActive(); _error.value = it.message ?: "Couldn't load more stories."; _hasMore.value = false }
            // A cancelled job never reaches this line; refresh has already reset the flag in that
            // case.
            _isLoadingMore.value = false
        }
    }
}
