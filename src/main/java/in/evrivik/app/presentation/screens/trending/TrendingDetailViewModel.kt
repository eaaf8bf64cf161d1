/*
 * Loads one trending post by an id from saved state and exposes the post, a loading flag and an
 * error message as state flows. load runs at creation and can be called again; each run sets
 * loading, clears the error, then stores either the mapped post or the failure message before
 * clearing loading.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.repository.TrendingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TrendingDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val trendingRepository: TrendingRepository,
) : ViewModel() {

    /**
     * A missing id becomes empty, so load reports an error without calling the repository.
     */
    private val postId: String = savedStateHandle["postId"] ?: ""

    private val _post = MutableStateFlow<TrendingPostUi?>(null)
    val post: StateFlow<TrendingPostUi?> = _post.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init { load() }

    fun load() {
        if (postId.isBlank()) { _isLoading.value = false; _error.value = "No story id was supplied."; return }
        viewModelScope.launch {
            _isLoading.value = true; _error.value = null
            // On failure, any post loaded earlier stays in place.
            trendingRepository.getPost(postId)
                .onSuccess { _post.value = it.toUi() }
                .onFailure { _error.value = it.message ?: "Could not load this story." }
            _isLoading.value = false
        }
    }
}
