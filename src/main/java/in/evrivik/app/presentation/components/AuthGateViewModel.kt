/*
 * Exposes the shared authentication state to the UI and starts a session check in the view model's
 * scope when the state is still loading.
 */
package `in`.evrivik.app.presentation.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.auth.AuthState
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AuthGateViewModel @Inject constructor(
    private val authManager: AuthManager
) : ViewModel() {

    val authState: StateFlow<AuthState> = authManager.authState

    init {
        // Check existing session on startup
        if (authState.value is AuthState.Loading) {
            // runCatching discards any failure, so a failed check does not crash the view model.
            viewModelScope.launch { runCatching { authManager.checkSession() } }
        }
    }
}
