/*
 * Runs the confirm step for following a fund: confirmFollow asks CommunityRepository to follow it
 * and reports progress and failure through two state flows the screen observes. isSubmitting is
 * raised before the repository call and lowered on either outcome. errorMessage is cleared at the
 * start of each new attempt.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.repository.CommunityRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FollowFundWarningViewModel @Inject constructor(
    private val repository: CommunityRepository,
) : ViewModel() {

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Follow [fundId] with [allocation], then call [onSuccess]. On failure the
     * error message is exposed through [errorMessage].
     */
    fun confirmFollow(
        fundId: String,
        allocation: Double = 10000.0,
        onSuccess: () -> Unit,
    ) {
        // Ignores a repeat call while a follow request is still running, so one tap sends one
        // request.
        if (_isSubmitting.value) return
        viewModelScope.launch {
            _isSubmitting.value = true
            _errorMessage.value = null
            // A failure with a null or blank message falls back to the fixed text, so the screen
            // always has something to show.
            repository.followFund(fundId, allocation).fold(
                onSuccess = {
                    _isSubmitting.value = false
                    onSuccess()
                },
                onFailure = { error ->
                    _isSubmitting.value = false
                    _errorMessage.value = error.message
                        ?.takeIf { it.isNotBlank() }
                        ?: "Couldn't follow this desk. Check your connection and try again."
                },
            )
        }
    }
}
